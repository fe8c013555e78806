/*
 * A plain holder pairing a screen status with a string resource id; both fields are public and can
 * be changed.
 */
package com.nordelio.games.common.message;

import com.nordelio.games.common.activity.F2FGameActivity;

/**
 * 等待显示的消息: 在指定画面(UNDEFINED = 任何画面)以对话框显示字符串资源 messageId
 */
public class F2FMessage {
	public F2FGameActivity.Status showInSceneStatus;
	public int messageId;

	public F2FMessage(F2FGameActivity.Status pShowInSceneStatus, int pMessageId) {
		showInSceneStatus = pShowInSceneStatus;
		messageId = pMessageId;
	}
}
