/*
 * Keeps the more-game list: showMoreGame reads the in-use list file into moreGameInfo and flags
 * whether a newer list waits in the temp folder, cutFile moves that newer list into place, and
 * checkInstalledApk walks moreGameInfo to offer installing a downloaded package. showMoreGame must
 * run before checkInstalledApk, which sees only what has been loaded.
 */
package com.nordelio.games.common.res;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.Utils;

import java.util.ArrayList;

/**
 * <p>Title: 更多游戏</p>
 * <p>Description: 更多游戏的列表先下载到 moregame_temp, 再移到 moregame_use 使用. 每行一个游戏: 包名;安装包网址.
 * 安装包下载完(在 moregame_apk_use 里)而还没安装的游戏, 提示安装.</p>
 */
public class MoreGameHandler {

	public static final String INFO_FILE = "moregame.txt";

	/**
	 * Each entry holds the fields split from one line of the list; index 0 is the package name,
	 * which also names the downloaded file.
	 */
	public ArrayList<String[]> moreGameInfo = new ArrayList<String[]>();

	/** moregame_temp 里有新的列表, 需要移到 moregame_use */
	public boolean enableCopy = false;

	public void showMoreGame(F2FGameActivity pContext) throws Exception {
		enableCopy = Utils.isFileExist(TablePath.T_MORE_GAME_TEMP_PATH + INFO_FILE);
		for (String line : Utils.readFile(TablePath.T_MORE_GAME_USE_PATH + INFO_FILE)) {
			moreGameInfo.add(Utils.getSplitData(line, 2));
		}
	}

	/**
	 * A failed move is only logged; enableCopy is cleared either way.
	 */
	public void cutFile() {
		try {
			F2FFile.cutFile(TablePath.T_MORE_GAME_TEMP_PATH + INFO_FILE, TablePath.T_MORE_GAME_USE_PATH + INFO_FILE);
		} catch (Exception e) {
			Log.e("f2f_MoreGameHandler_cutFile_error", e.toString());
		}
		enableCopy = false;
	}

	/**
	 * Stops at the first game whose package file is downloaded but not installed, and shows
	 * nothing while the current scene has a child scene open. Example: package "a.b" is looked for
	 * as "a.b.apk" in the apk use folder.
	 */
	public void checkInstalledApk(F2FGameActivity pContext) throws Exception {
		for (String[] game : moreGameInfo) {
			String apkName = game[0] + ".apk";
			if (Utils.isFileExist(TablePath.T_MORE_GAME_APK_USE_PATH + apkName) && !isInstalled(pContext, game[0])
					&& !pContext.getEngine().getScene().hasChildScene()) {
				pContext.showMoreGameTip(pContext, apkName);
				return;
			}
		}
	}

	/**
	 * Asks the package manager for the package; NameNotFoundException means it is not installed.
	 */
	public static boolean isInstalled(Context pContext, String pPackageName) {
		try {
			pContext.getPackageManager().getPackageInfo(pPackageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
