/*
 * Static helpers: SD card and network checks, opening a URL, full-screen setup, analytics event
 * strings, and text fitting for AndEngine fonts (truncation, word wrap by pixel width, widest
 * line).
 */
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

import com.nordelio.games.common.activity.F2FGameActivity;

import org.anddev.andengine.opengl.font.Font;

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
		// A missing ConnectivityManager is treated the same as no connection.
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
		// null is returned as is. "abcdef" with 4 gives "abcd...", so the result can be three
		// characters longer than pMaxLens.
		if (pText == null || pText.length() <= pMaxLens) {
			return pText;
		}
		return pText.substring(0, pMaxLens) + "...";
	}

	/** 游戏中的统计: pType 0 重玩, 1 回菜单, 2 过关, 3 失败 */
	public static void setGoogleAnalytics(F2FGameActivity pContext, int pType, int pScore, int pMeter) {
		// pType must be 0 to 3 to index this array. Example: level 0, inside 2, score 120, meter
		// 35, 42 s played gives "/pass/1_3/score=120;meter=35;time=42".
		final String[] actions = { "replay", "menu", "pass", "fail" };
		GoogleAnalyticsUtils.setTracker("Game", "/" + actions[pType] + "/"
				+ (pContext.getMGameInfo().getMLevelIndex() + 1) + "_" + (pContext.getMGameInfo().getMInsideIndex() + 1)
				+ "/score=" + pScore + ";meter=" + pMeter
				+ ";time=" + (System.currentTimeMillis() - pContext.mGameStartMillis) / 1000);
	}

	/**
	 * 按宽度 pMaxWidth(像素)自动换行. pBreakWord 为 false 时只在空格处换行;
	 * pMaxLines 大于 0 时最多保留这么多行.
	 */
	public static String getAutoLine(Font pFont, String pText, int pMaxWidth, boolean pBreakWord, int pMaxLines) {
		StringBuilder result = new StringBuilder();
		String line = "";
		int lines = 1;
		int i = 0;
		while (i < pText.length()) {
			// A piece is one character. When pBreakWord is false and the character is not a space,
			// the piece is the whole word up to the next space, and each space is a piece of its
			// own.
			int end = i + 1;
			if (!pBreakWord && pText.charAt(i) != ' ') {
				while (end < pText.length() && pText.charAt(end) != ' ') {
					end++;
				}
			}
			String piece = pText.substring(i, end);
			// The non-empty check puts a piece wider than pMaxWidth alone on a line instead of
			// breaking it forever. Example: "ab cd" where "ab cd" is too wide gives pieces "ab", "
			// ", "cd" and the result "ab\ncd".
			if (line.length() > 0 && pFont.getStringWidth(line + piece) > pMaxWidth) {
				if (pMaxLines > 0 && lines == pMaxLines) {
					// Once pMaxLines lines are full, the rest of the text is dropped, with no
					// ellipsis added.
					break;
				}
				result.append(line.trim()).append('\n');
				lines++;
				// Trimming stops a space that caused the break from starting the next line.
				line = piece.trim();
			} else {
				line += piece;
			}
			i = end;
		}
		// Empty text gives "".
		return result.append(line.trim()).toString();
	}

	/** 多行文字里最宽一行的宽度(像素) */
	public static int getMaxCharacterLens(Font pFont, String pText) {
		int max = 0;
		// Lines are split on "\n" only, so the result matches what getAutoLine produces.
		for (String line : pText.split("\n")) {
			max = Math.max(max, pFont.getStringWidth(line));
		}
		return max;
	}
}
