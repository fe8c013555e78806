/*
 * Loads promoted games from the in-use promotion file into PromotionInfo objects, then picks the
 * first one not yet installed as mGamePromotionIndex. downLoadGameApk fetches a chosen package
 * into the same apk folders that MoreGameHandler checks, and cutFile moves a newer promotion file
 * from the temp folder into use when enableCopy says one is waiting.
 */
package com.nordelio.games.common.res;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.DownLoadFile;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.Utils;

import java.util.ArrayList;

/**
 * <p>Title: 推广</p>
 * <p>Description: 推广信息先下载到 promotion_tmp, 再移到 promotion_use 使用. 每行一个推广的游戏:
 * 包名;安装包网址;类型(STATIC/ZOOM);动作信息("开始,结束"缩放);图片中心X;图片中心Y(镜头宽高的百分比).
 * LoadingScene 显示还没安装的第一个, 点击后下载它的安装包.</p>
 */
public class PromotionHandler {

	public static final String INFO_FILE = "promotion.txt";

	public class PromotionInfo {
		public String packageName;
		public String apkUrl;
		public CommonConst.PROMATION_TYPE promationType;
		public String promationActionInfo;
		public float promationActionPicPX;
		public float promationActionPicPY;
	}

	public ArrayList<PromotionInfo> promationInfo = new ArrayList<PromotionInfo>();

	/**
	 * Index into promationInfo of the promoted game to show; stays 0 until checkInstalledApk finds
	 * one.
	 */
	public int mGamePromotionIndex = 0;

	/** promotion_tmp 里有新的推广信息, 需要移到 promotion_use */
	public boolean enableCopy = false;

	public void showPromtion(F2FGameActivity pContext) throws Exception {
		enableCopy = Utils.isFileExist(TablePath.T_PROMOTION_TEMP_PATH + INFO_FILE);
		for (String line : Utils.readFile(TablePath.T_PROMOTION_USE_PATH + INFO_FILE)) {
			// Six fields are read in order; an unknown type name makes valueOf throw
			// IllegalArgumentException and a bad number makes parseFloat throw
			// NumberFormatException, ending the load with earlier lines already added.
			String[] item = Utils.getSplitData(line, 6);
			PromotionInfo info = new PromotionInfo();
			info.packageName = item[0];
			info.apkUrl = item[1];
			info.promationType = CommonConst.PROMATION_TYPE.valueOf(item[2]);
			info.promationActionInfo = item[3];
			info.promationActionPicPX = Float.parseFloat(item[4]);
			info.promationActionPicPY = Float.parseFloat(item[5]);
			promationInfo.add(info);
		}
		// Throws when every listed game is installed or the list is empty, so callers of
		// showPromtion get that exception when there is nothing to promote.
		checkInstalledApk(pContext);
	}

	/** 选出还没安装的第一个推广游戏, 都已安装时抛出异常 */
	public void checkInstalledApk(F2FGameActivity pContext) throws Exception {
		// Example: if the first game is installed and the second is not, the index becomes 1.
		for (int i = 0; i < promationInfo.size(); i++) {
			if (!MoreGameHandler.isInstalled(pContext, promationInfo.get(i).packageName)) {
				mGamePromotionIndex = i;
				return;
			}
		}
		throw new Exception("every promoted game is installed");
	}

	public void downLoadGameApk(int pIndex, F2FGameActivity pContext) {
		PromotionInfo info = promationInfo.get(pIndex);
		String apkName = info.packageName + ".apk";
		// Both the temp path and the final path are named package + ".apk"; the final path is the
		// one MoreGameHandler.checkInstalledApk looks for.
		DownLoadFile.downloadBreakpoint(info.apkUrl, TablePath.T_MORE_GAME_APK_TEMP_PATH + apkName,
				TablePath.T_MORE_GAME_APK_USE_PATH + apkName);
	}

	public void cutFile() throws Exception {
		// If the move throws, enableCopy stays true, unlike MoreGameHandler.cutFile, which clears
		// it even on failure.
		F2FFile.cutFile(TablePath.T_PROMOTION_TEMP_PATH + INFO_FILE, TablePath.T_PROMOTION_USE_PATH + INFO_FILE);
		enableCopy = false;
	}
}
