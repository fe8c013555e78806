package com.nordelio.games.common.res;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.f2fgames.games.cakepig.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.store.io.OriginalDataProcess;
import com.nordelio.games.res.Const;
import com.nordelio.games.run.GameDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommonRankingListTest {
	@Before
	public void setUp() {
		// These are static and outlive the previous test in the same run, so each test starts with
		// no errors recorded.
		CommonConst.errorList.clear();
		CommonConst.errorLevel = CommonConst.ERROR_LEVEL.CORRECT;
	}

	/** The score sent as the program sends it; the name dialog it brings, if any. */
	private static AlertDialog score(GameDriver pDriver, int pScore) {
		// Counting the shown dialogs tells a new name dialog apart from one an earlier score left
		// as the latest.
		int shown = ShadowDialog.getShownDialogs().size();
		// The message's what field carries the score.
		pDriver.game().rankingListHandler.sendEmptyMessage(pScore);
		pDriver.waitSeconds(0.1);
		return ShadowDialog.getShownDialogs().size() == shown ? null : ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Clicks a button of the name dialog and lets its click reach the program. */
	private static void click(GameDriver pDriver, AlertDialog pDialog, int pButton) {
		pDialog.getButton(pButton).performClick();
		pDriver.waitSeconds(0.1);
	}

	/**
	 * The ranking list as the program stores it in its own preferences, decoded the way the
	 * program decodes it.
	 */
	private static String[] kept(GameDriver pDriver) throws Exception {
		return OriginalDataProcess.AES1282Strings(pDriver.game().getSharedPreferences(Const.GAME_NAME, Context.MODE_PRIVATE)
				.getString("RankingList", ""));
	}

	@Test
	public void topScoreAsksForANameAndIsKeptAfterARestart() throws Exception {
		GameDriver d = new GameDriver().start().waitSeconds(5);
		AlertDialog ask = score(d, 1000);
		((EditText) ask.findViewById(R.id.username_edit)).setText("Ann");
		click(d, ask, DialogInterface.BUTTON_POSITIVE);
		// nine more fill the list; Cancel keeps them without a name
		for (int i = 9; i > 0; i--) {
			click(d, score(d, i * 100), DialogInterface.BUTTON_NEGATIVE);
		}

		// A new driver is a restart, so the list below can only have come from the preferences.
		d = new GameDriver().start().waitSeconds(5);
		// the list read back is full: a low score asks nothing, one above its last pushes that out
		assertNull(score(d, 50));
		click(d, score(d, 150), DialogInterface.BUTTON_POSITIVE);
		// Each entry is "score;name", with an empty name after Cancel; 150 ranks above 100, which
		// drops off the end of the ten.
		assertArrayEquals(new String[] { "1000;Ann", "900;", "800;", "700;", "600;", "500;", "400;", "300;", "200;", "150;" },
				kept(d));
	}
}
