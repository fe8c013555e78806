/*
 * More-game screen that loads nothing; its back() switches the activity to the main menu status
 * instead of closing a child scene.
 */
package com.nordelio.games.common.scene;

import com.nordelio.games.common.activity.F2FGameActivity;

/**
 * <p>Title: 更多游戏画面</p>
 * <p>Description: 只在 Status.MORE_GAME 时使用(本游戏的渠道没有更多游戏). 返回键回到主菜单.</p>
 */
public class MoreGameScene extends F2FScene {

	public MoreGameScene(F2FGameActivity pContext) {
		super(1, pContext);
		loadScene();
	}

	@Override
	public void loadScene() {
	}

	@Override
	public void back() {
		mContext.setStatus(F2FGameActivity.Status.MAINMENU);
	}
}
