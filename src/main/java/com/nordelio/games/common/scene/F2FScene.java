/*
 * Base class for game screens: stores the activity, score and meter, and gives each callback used
 * by dialogs, the shop and menus an empty default so a screen overrides only what it needs. Touch
 * and tilt input start only when enableSceneTouch or enableAccelerometerSensor is called.
 */
package com.nordelio.games.common.scene;

import android.view.MotionEvent;

import com.nordelio.games.common.activity.F2FGameActivity;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

/**
 * <p>Title: 游戏场景的基类</p>
 * <p>Description: 子类在构造函数里自己调用 loadScene(). 其他方法都有默认的空实现, 子类按需要覆盖.</p>
 */
public abstract class F2FScene extends Scene implements Scene.IOnSceneTouchListener, IAccelerometerListener {

	protected F2FGameActivity mContext;

	public int mScore = 0;

	public int mMeter = 0;

	/** 多人模式时是否是第一个场景 */
	public boolean isFirstScene = false;

	public boolean enableStartGame = false;

	public F2FScene(int pLayerCount, F2FGameActivity pContext) {
		super(pLayerCount);
		mContext = pContext;
	}

	public abstract void loadScene();

	public void onFling(MotionEvent pMotionEventStart, MotionEvent pMotionEventEnd, float pVelocityX, float pVelocityY) {
	}

	/** 游戏中的菜单(ContextMenuScene), 没有时为 null */
	public Scene getmContextMenuScene() {
		return null;
	}

	public void showContextMenu() {
	}

	public void clearContextMenu() {
	}

	public void enableHud() {
	}

	public void disableHud() {
	}

	public void setChildSceneClick(boolean pIsChildSceneClick) {
	}

	public void operSound(boolean pGameResumed) {
	}

	public void backToUpMenu() {
	}

	public void rePlayGame() {
	}

	public void onMenuBtn() {
	}

	public void onReplayBtn() {
	}

	public void onNextLevelBtn() {
	}

	/** F2FAlertDialog 关闭时调用 */
	public void onTextDialogOKBtn() {
	}

	public void onTextDialogCancelBtn() {
	}

	/** ImageDialog 关闭时调用 */
	public void onImageDialogCancelBtn() {
	}

	public void showHelpDialog() {
	}

	/** 在商店买了生命/时间之后 */
	public void checkLife() {
	}

	public void checkTime() {
	}

	public void showOKDialog() {
	}

	public void downloadImage() {
	}

	/**
	 * Returns false, so a touch is not marked handled unless a subclass overrides this.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		return false;
	}

	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
	}

	public void enableSceneTouch() {
		// Until this runs, onSceneTouchEvent is not called through the scene's touch listener.
		setOnSceneTouchListener(this);
	}

	public void enableAccelerometerSensor() {
		// The activity owns the sensor; this passes the scene as listener, and
		// disableAccelerometerSensor needs no argument.
		mContext.enableAccelerometerSensor(this);
	}

	public void disableAccelerometerSensor() {
		mContext.disableAccelerometerSensor();
	}
}
