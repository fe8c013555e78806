/*
 * Launcher activity that initialises the analytics helper, starts F2FGameActivity, and then
 * finishes itself so it leaves no screen behind.
 */
package com.nordelio.games.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nordelio.games.common.GoogleAnalyticsUtils;
import com.nordelio.games.common.activity.F2FGameActivity;

public class StartActivity extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GoogleAnalyticsUtils.getCommonInstance(this);

		Intent intent = new Intent(this, F2FGameActivity.class);
		startActivity(intent);
		finish();
	}
	
}
