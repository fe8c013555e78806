package com.nordelio.games.common.scene;

import com.nordelio.games.common.activity.F2FGameActivity;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.CameraScene;

/**
 * <p>Title: 游戏中的菜单</p>
 * <p>Description: 游戏场景用 showContextMenu/clearContextMenu 显示和关闭; 本游戏的 GameScene 不显示它,
 * 所以没有按钮, setUpdateMusicMode 没有要同步的音乐按钮.</p>
 */
public class ContextMenuScene extends CameraScene {

	protected F2FGameActivity mContext;

	public ContextMenuScene(Camera pCamera, F2FGameActivity pContext) {
		super(1, pCamera);
		mContext = pContext;
		// Lets the game scene show through behind the menu.
		setBackgroundEnabled(false);
	}

	/** 静音模式改变后, 同步音乐按钮 */
	public void setUpdateMusicMode() {
	}
}
