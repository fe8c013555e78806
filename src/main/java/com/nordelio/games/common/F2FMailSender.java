/*
 * Opens the system chooser for an email whose subject is the app name and whose body is the market
 * link followed by the package name. The request code (SEND_IN_MAINMENU or SEND_IN_GAME) comes
 * back with the result, so the handler can tell which screen sent it.
 */
package com.nordelio.games.common;

import android.app.Activity;
import android.content.Intent;

import com.f2fgames.games.cakepig.R;
import com.nordelio.games.res.Const;
import com.nordelio.games.res.PortConst;

/**
 * 发邮件邀请朋友(主菜单)或分享过关(游戏中), 结果回到 F2FGameActivity.onActivityResult
 */
public class F2FMailSender {
	public static final int SEND_IN_MAINMENU = 1001;
	public static final int SEND_IN_GAME = 1002;

	public static void setMail(Activity pActivity, int pRequestCode) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type makes the chooser offer apps that handle email.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, pActivity.getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_TEXT, PortConst.MARKET_LINK + Const.packageName);
		pActivity.startActivityForResult(Intent.createChooser(intent, null), pRequestCode);
	}
}
