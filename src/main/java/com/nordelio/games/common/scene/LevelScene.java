/*
 * Level-select screen that loads nothing; its back() switches the activity to the main menu status
 * instead of closing a child scene.
 */
package com.nordelio.games.common.scene;

import com.nordelio.games.common.activity.F2FGameActivity;

/**
 * <p>Title: 公用的级别选择画面</p>
 * <p>Description: 只在 PortConst.enableLevelOption 时使用(本游戏不用, 直接进入关卡选择).
 * 返回键回到主菜单.</p>
 */
public class LevelScene extends F2FScene {

	public LevelScene(F2FGameActivity pContext) {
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
