/*
 * Exercises the data layer on a bare Robolectric Activity without starting the game: start() runs
 * GameInstallationInfo and then TableLoad over the seven table files on a mounted external store,
 * and each call stands for one start of the program on the same files. The tests cover creation on
 * a first run, reading back and writing on later runs, a damaged store table that is queued as an
 * error and rebuilt by rectInitialData, and game info and score kept without an SD card. Errors
 * are reported through static fields in CommonConst, so setUp resets them and the asserts read
 * them there.
 */
package com.nordelio.games.common.store.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.CommonConst.ERROR_LEVEL;
import com.nordelio.games.common.CommonPortConst;
import com.nordelio.games.common.GameInfo;
import com.nordelio.games.common.GameInstallationInfo;
import com.nordelio.games.common.res.ShopConst;
import com.nordelio.games.common.store.data.AllGameShareTable;
import com.nordelio.games.common.store.data.PersonalAccount;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.res.Const;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TableLoadTest {
	/**
	 * The seven table files that a first run must create and that contents() joins in this order.
	 */
	private static final String[] TABLES = { TablePath.T_PER_ACC_PATH, TablePath.T_STORE_PATH,
			TablePath.T_PRODUCT_PATH, TablePath.T_PER_PAN_PATH, TablePath.T_GAME_PATH,
			TablePath.T_SALEOFF_PATH, TablePath.T_INSTALL_GAME_PATH };
	private Activity activity;

	@Before
	public void setUp() {
		CommonConst.errorList.clear();
		CommonConst.errorLevel = ERROR_LEVEL.CORRECT;
		// Cleared so the first-run test can show that TableLoad sets it again.
		CommonConst.IS_FIRST_PLAY_GAME = false;
		CommonPortConst.isNoSDCard = false;
		// A mounted card, so checkSDCardEnable below reports the card as usable.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// the device's id, which names the account
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
		// as F2FGameActivity.onLoadEngine sets them
		Const.packageName = activity.getPackageName();
		// Const.packageName and Const.enableSDCard are static and read by the data layer, so they
		// must be set before start() runs.
		Const.enableSDCard = com.nordelio.games.common.Utils.checkSDCardEnable();
	}

	/** One start of the game's data layer, joined as F2FGameActivity joins it. */
	private TableLoad start() throws Exception {
		// Installation info first, then the tables, in the order F2FGameActivity uses.
		new GameInstallationInfo().initialize(activity);
		TableLoad tableLoad = new TableLoad(activity);
		tableLoad.initialize();
		return tableLoad;
	}

	private String contents() throws Exception {
		StringBuilder all = new StringBuilder();
		for (String path : TABLES) {
			// Each path followed by its lines, so a change to any line of any table changes the
			// whole string.
			all.append(path).append('\n').append(String.join("\n", Utils.readFile(path))).append('\n');
		}
		return all.toString();
	}

	@Test
	public void firstRunCreatesTheTables() throws Exception {
		TableLoad tableLoad = start();
		PersonalAccount account = tableLoad.getmPersonalAccountTable().getPersonalAccountList().get(0);
		assertEquals(10, account.getGolden_count());
		assertNotNull(account.getId());
		assertTrue(CommonConst.IS_FIRST_PLAY_GAME);
		for (String path : TABLES) {
			assertTrue(path, Utils.isFileExist(path));
		}
		// The store and product files hold exactly the default rows from ShopConst.
		assertArrayEquals(ShopConst.getTableStoreData(), Utils.readFile(TablePath.T_STORE_PATH));
		assertArrayEquals(ShopConst.getTableProductData(activity), Utils.readFile(TablePath.T_PRODUCT_PATH));
		// The install table holds one line: this package followed by ";true".
		assertArrayEquals(new String[] { Const.packageName + ";true" }, Utils.readFile(TablePath.T_INSTALL_GAME_PATH));
		assertTrue(CommonConst.errorList.isEmpty());
	}

	@Test
	public void nextRunReadsTheTablesBack() throws Exception {
		start();
		String saved = contents();
		TableLoad tableLoad = start();
		// A second start neither rewrites nor changes any file.
		assertEquals(saved, contents());
		assertEquals(4, tableLoad.getmStoreTable().getStoreList().size());
		assertEquals("Extra Life", tableLoad.getmProductTable().getProductList().get(0).getName());

		// The changed gold count reaches the file only through write(); a third start reads 7
		// back.
		tableLoad.getmPersonalAccountTable().getPersonalAccountList().get(0).setGolden_count(7);
		tableLoad.getmPersonalAccountTable().write();
		assertEquals(7, start().getmPersonalAccountTable().getPersonalAccountList().get(0).getGolden_count());
		assertTrue(CommonConst.errorList.isEmpty());
	}

	@Test
	public void damagedTableIsQueuedAndRebuilt() throws Exception {
		start();
		// A store row with too few fields.
		Utils.writeFile(TablePath.T_STORE_PATH, new String[] { "store0001;product0001;broken" });
		TableLoad tableLoad = start();
		// Exactly one error is queued, the store repair; no other table is flagged.
		assertEquals(Collections.singletonList(ERROR_LEVEL.STORE_TABLE_TABLE_REPAIR), CommonConst.errorList);

		// rectInitialData rewrites the store file with the defaults and reloads its 4 rows.
		tableLoad.rectInitialData();
		assertArrayEquals(ShopConst.getTableStoreData(), Utils.readFile(TablePath.T_STORE_PATH));
		assertEquals(4, tableLoad.getmStoreTable().getStoreList().size());
	}

	@Test
	public void withoutAnSdCardTheGameInfoAndTheScoreAreKeptInTheGamesOwnPreferences() throws Exception {
		// a target from Android 7 on, where world-readable preferences are refused
		activity.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		// A removed card makes checkSDCardEnable false, and Const.enableSDCard is recomputed since
		// the data layer reads that field and not the card state.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Const.enableSDCard = com.nordelio.games.common.Utils.checkSDCardEnable();
		// One object initializes and a second one loads, so the 15 levels come from what was
		// stored and not from the first object's memory.
		new GameInfo().initialize(activity);
		GameInfo info = new GameInfo();
		info.loadGameInfo(activity);
		assertTrue(CommonConst.errorList.isEmpty());
		assertEquals(15, info.getLevelInfoByModeID(0).size());

		// The score is written by one object and read by another, so 120 must have been stored.
		AllGameShareTable score = new AllGameShareTable();
		score.mTotalScore = 120;
		score.write(activity);
		AllGameShareTable read = new AllGameShareTable();
		read.load(activity);
		assertEquals(120, read.mTotalScore);
	}
}
