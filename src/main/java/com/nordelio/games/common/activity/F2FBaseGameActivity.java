/*
 * An Activity base that drives an AndEngine Engine through the Android lifecycle. onCreate gets
 * the engine and then the content view from the subclass. The first onResume loads resources, sets
 * the first scene and calls onLoadComplete; every onResume then starts the engine and calls
 * onGameResumed. onPause stops the engine and calls onGamePaused only after that first load. It
 * also forwards accelerometer readings to an IAccelerometerListener.
 */
package com.nordelio.games.common.activity;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

/**
 * <p>Title: 游戏Activity的基类</p>
 * <p>Description: 创建时取得引擎(onLoadEngine)和画面(onSetContentView); 第一次resume时载入资源和第一个场景,
 * 然后启动引擎; 之后的pause/resume停止/启动引擎, 并通知onGamePaused/onGameResumed.</p>
 */
public abstract class F2FBaseGameActivity extends Activity {

	protected Engine mEngine;

	protected RenderSurfaceView mRenderSurfaceView;

	/**
	 * Set only after the first load completes; it guards both loading in onResume and stopping in
	 * onPause.
	 */
	private boolean mGameLoaded = false;

	/** onGameResumed 里会再调用 super.onResume(), 这时不再处理 */
	private boolean mResuming = false;

	private SensorEventListener mSensorEventListener;

	public abstract Engine onLoadEngine();

	protected abstract void onSetContentView();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	public abstract void onGameResumed();

	public abstract void onGamePaused();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// mEngine is assigned before onSetContentView runs, so the subclass can use it there.
		mEngine = onLoadEngine();
		onSetContentView();
	}

	@Override
	protected void onResume() {
		if (mResuming) {
			return;
		}
		mResuming = true;
		super.onResume();
		if (!mGameLoaded) {
			onLoadResources();
			// The scene is set before the engine is first started, below.
			mEngine.setScene(onLoadScene());
			onLoadComplete();
			mGameLoaded = true;
		}
		// Runs on every resume, so the engine is restarted after each pause.
		mEngine.start();
		onGameResumed();
		mResuming = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A pause before the first load finishes leaves the engine and onGamePaused alone.
		if (mGameLoaded) {
			mEngine.stop();
			onGamePaused();
		}
	}

	public Engine getEngine() {
		return mEngine;
	}

	/** 加速度传感器的数据交给 pListener; 没有传感器时什么都不做 */
	public void enableAccelerometerSensor(final IAccelerometerListener pListener) {
		SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor == null) {
			return;
		}
		// Removes any earlier listener first, so only one is registered at a time.
		disableAccelerometerSensor();
		mSensorEventListener = new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent pEvent) {
				// Android's x, y and z readings are passed on unchanged, in that order.
				pListener.onAccelerometerChanged(new AccelerometerData(pEvent.values[0], pEvent.values[1], pEvent.values[2]));
			}

			@Override
			public void onAccuracyChanged(Sensor pSensor, int pAccuracy) {
			}
		};
		sensorManager.registerListener(mSensorEventListener, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	public void disableAccelerometerSensor() {
		if (mSensorEventListener != null) {
			((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(mSensorEventListener);
			// Cleared so a second disable call does nothing.
			mSensorEventListener = null;
		}
	}
}
