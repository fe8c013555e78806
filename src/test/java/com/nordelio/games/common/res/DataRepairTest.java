/*
 * Starts the game once so its data files exist, damages one file, starts again and checks the main
 * menu's repair dialog and what confirming it leaves behind. The tables as the program holds them
 * are flattened to one string before the damage, after the repair and after a further start, so a
 * repair that fixed only memory and not the file would show on the third start. The second test
 * also puts a plain file where the account folder belongs, which brings the unrepairable dialog,
 * and confirming that one leaves no activity at all.
 */
package com.nordelio.games.common.res;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.f2fgames.games.cakepig.R;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.TableLoad;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.run.GameDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The repair dialogs the main menu shows when a data file is damaged at start (F2FAlertDialog 13/14). */
@RunWith(RobolectricTestRunner.class)
public class DataRepairTest {
	/**
	 * The error list, error level and SD card flag are static and outlive a test, so they are
	 * reset on both sides of each test to keep an error queued by one test out of the next.
	 */
	@Before
	@After
	public void reset() {
		CommonConst.errorList.clear();
		CommonConst.errorLevel = CommonConst.ERROR_LEVEL.CORRECT;
		CommonPortConst.isNoSDCard = false;
	}

	/** What the main menu's dialog says, on one line. */
	private static String dialog(GameDriver pDriver) {
		// Texts are joined by spaces and line breaks flattened so that contains() can match a
		// string resource whatever its wrapping; no child scene gives "", which the asserts take
		// as no dialog shown.
		return pDriver.scene().hasChildScene() ? String.join(" ", GameDriver.texts(pDriver.scene().getChildScene())).replace('\n', ' ') : "";
	}

	/** The store tables as the program holds them. */
	private static String tables() {
		TableLoad tables = F2FGameActivity.getTableLoad();
		// The account count plus the string forms of the store, product and pannier lists; two
		// equal results stand for equal tables as far as those string forms show them.
		return tables.getmPersonalAccountTable().getPersonalAccountList().size() + " accounts " + tables.getmStoreTable().getStoreList()
				+ tables.getmProductTable().getProductList() + tables.getmPersonalPannierTable().getPersonalPannierList();
	}

	@Test
	public void damagedAccountFileIsRepairedOnOk() throws Exception {
		new GameDriver().start().waitSeconds(5);
		String whole = tables();
		// One unparsable line replaces the whole account table file.
		Utils.writeFile(TablePath.T_PER_ACC_PATH, new String[] { "garbage" });

		GameDriver d = new GameDriver().start().waitSeconds(5);
		assertTrue(dialog(d), dialog(d).contains(d.game().getString(R.string.dialog_error_repair)));
		// The tap at (400, 305) on the 800x480 screen is where the dialog's button sits; a second
		// is left for the repair to run and the dialog to close.
		d.tap(400, 305).waitSeconds(1);
		assertEquals("", dialog(d));
		assertEquals(whole, tables());

		// A third start reads the repaired file: no dialog comes up and the tables still match the
		// first start.
		d = new GameDriver().start().waitSeconds(5);
		assertEquals("", dialog(d));
		assertEquals(whole, tables());
	}

	@Test
	public void gameInfoIsRebuiltAndUnrepairableDamageEndsTheGame() throws Exception {
		new GameDriver().start().waitSeconds(5);
		String[] info = Utils.readFile(TablePath.INFO_GAME_PATH);
		Utils.writeFile(TablePath.INFO_GAME_PATH, new String[] { "garbage" });
		GameDriver d = new GameDriver().start().waitSeconds(5);
		assertTrue(dialog(d), dialog(d).contains(d.game().getString(R.string.dialog_error_repair)));
		d.tap(400, 305).waitSeconds(1);
		// The rebuilt info file equals the one saved before the damage, line for line.
		assertArrayEquals(info, Utils.readFile(TablePath.INFO_GAME_PATH));
		// The loaded level list has one entry fewer than the file has lines.
		assertEquals(info.length - 1, d.game().getMGameInfo().getMGameInfo().getMLevelEntity().size());

		// a file where the account folder should be
		File personal = new File(Environment.getExternalStorageDirectory(), TablePath.PERSONAL_PATH);
		// The folder's files go first, since File.delete does not remove a directory that still
		// has entries.
		for (File file : personal.listFiles()) {
			file.delete();
		}
		personal.delete();
		personal.createNewFile();
		d = new GameDriver().start().waitSeconds(5);
		assertTrue(dialog(d), dialog(d).contains(d.game().getString(R.string.dialog_error_unrepair)));
		d.tap(400, 305).waitSeconds(1);
		// An empty activity stack means the confirm ended the program.
		assertNull(d.top());
	}
}
