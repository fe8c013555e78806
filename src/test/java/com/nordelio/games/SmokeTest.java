package com.nordelio.games;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void appStringsLoad() {
		assertEquals("en", RuntimeEnvironment.getApplication().getString(com.f2fgames.games.cakepig.R.string.language));
	}
}
