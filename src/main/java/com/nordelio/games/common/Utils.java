package com.nordelio.games.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;

/**
 * 公用工具
 */
public class Utils {

	/** 当前语言, F2FGameActivity.loadLanguage 设置 */
	public static String LANGUAGE = "en";

	/** SD卡是否可用 */
	public static boolean checkSDCardEnable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 是否联网 */
	public static boolean checkNetWork(Context pContext) {
		ConnectivityManager manager = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 用浏览器(或市场)打开链接 */
	public static void link(Context pContext, String pUrl) {
		pContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pUrl)));
	}

	/** 记录公用的统计数据 */
	public static void writeCommonGoogleAnalytics(String pEventName, String pDetail) {
		GoogleAnalyticsUtils.setTracker(pEventName, pDetail);
	}

	/** 全屏, 无标题栏(在 setContentView 之前调用) */
	public static void setFullScreen(Activity pActivity) {
		pActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/** 超过 pMaxLens 个字符时截断并加上 "..." */
	public static String getOmissionString(String pText, int pMaxLens) {
		if (pText == null || pText.length() <= pMaxLens) {
			return pText;
		}
		return pText.substring(0, pMaxLens) + "...";
	}
}
