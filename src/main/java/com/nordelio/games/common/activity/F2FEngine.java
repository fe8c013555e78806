/*
 * An Engine with an optional second scene and camera. The base engine updates the first scene.
 * When multi-scene mode is on, isDrawSecondCamera is true and a second scene has been set,
 * onUpdate also moves the second camera and scene forward by the same elapsed time. setFirstScene
 * and getFirstCamera just use the base engine's scene and camera.
 */
package com.nordelio.games.common.activity;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;

/**
 * <p>Title: 游戏引擎</p>
 * <p>Description: 多人模式时第二个场景用第二个镜头(isDrawSecondCamera 后与第一个场景一起更新).
 * 单人模式时第二个镜头就是第一个镜头. 每秒的步数由引擎决定(30).</p>
 */
public class F2FEngine extends Engine {

	/**
	 * A public flag checked on every update; turning it off pauses the second scene's updates
	 * without removing the scene.
	 */
	public boolean isDrawSecondCamera = false;

	private final Camera mSecondCamera;

	private final boolean mMultiScene;

	private Scene mSecondScene;

	public F2FEngine(EngineOptions pEngineOptions, Camera pSecondCamera, boolean pMultiScene, int pStepsPerSecond, boolean pLimitedSteps) {
		super(pEngineOptions);
		mSecondCamera = pSecondCamera;
		mMultiScene = pMultiScene;
	}

	public void setFirstScene(Scene pScene) {
		setScene(pScene);
	}

	public void setSecondScene(Scene pScene) {
		mSecondScene = pScene;
	}

	public Scene getSecondScene() {
		return mSecondScene;
	}

	public Camera getFirstCamera() {
		return getCamera();
	}

	public Camera getSecondCamera() {
		return mSecondCamera;
	}

	@Override
	protected void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		// All three conditions are needed, and the null check covers the time before
		// setSecondScene is called.
		if (mMultiScene && isDrawSecondCamera && mSecondScene != null) {
			mSecondCamera.onUpdate(pSecondsElapsed);
			mSecondScene.onUpdate(pSecondsElapsed);
		}
	}
}
