// Stand-in for the AndEngine API (not a renderer): the visible rectangle of the scene, its HUD and chase shape.
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.input.touch.TouchEvent;

public class Camera implements IUpdateHandler {
	private float mCenterX, mCenterY;
	private final float mWidth, mHeight;
	private IShape mChaseShape;
	private HUD mHUD;
	protected float mRotation, mCameraSceneRotation;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mCenterX = pX + pWidth * 0.5f;
		this.mCenterY = pY + pHeight * 0.5f;
	}

	public float getMinX() {
		return this.mCenterX - this.getWidth() * 0.5f;
	}

	public float getMaxX() {
		return this.mCenterX + this.getWidth() * 0.5f;
	}

	public float getMinY() {
		return this.mCenterY - this.getHeight() * 0.5f;
	}

	public float getMaxY() {
		return this.mCenterY + this.getHeight() * 0.5f;
	}

	/** The width of the scene part shown (ZoomCamera divides by its zoom factor). */
	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getCenterX() {
		return this.mCenterX;
	}

	public float getCenterY() {
		return this.mCenterY;
	}

	public void setCenter(float pCenterX, float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}

	public void offsetCenter(float pX, float pY) {
		this.setCenter(this.getCenterX() + pX, this.getCenterY() + pY);
	}

	public void setChaseShape(IShape pChaseShape) {
		this.mChaseShape = pChaseShape;
	}

	public HUD getHUD() {
		return this.mHUD;
	}

	public void setHUD(HUD pHUD) {
		this.mHUD = pHUD;
		if(pHUD != null) {
			pHUD.setCamera(this);
		}
	}

	/** Kept only: nothing is drawn. */
	public void setRotation(float pRotation) {
		this.mRotation = pRotation;
	}

	public void setCameraSceneRotation(float pCameraSceneRotation) {
		this.mCameraSceneRotation = pCameraSceneRotation;
	}

	/** Runs the HUD's update, then centres on the chase shape. */
	@Override
	public void onUpdate(float pSecondsElapsed) {
		if(this.mHUD != null) {
			this.mHUD.onUpdate(pSecondsElapsed);
		}
		if(this.mChaseShape != null) {
			float[] center = this.mChaseShape.getSceneCenterCoordinates();
			this.setCenter(center[0], center[1]);
		}
	}

	@Override
	public void reset() {
	}

	/** View pixels of a pSurfaceWidth x pSurfaceHeight surface to scene coordinates. */
	public void convertSurfaceToSceneTouchEvent(TouchEvent pTouchEvent, int pSurfaceWidth, int pSurfaceHeight) {
		pTouchEvent.set(this.getMinX() + pTouchEvent.getX() / pSurfaceWidth * this.getWidth(), this.getMinY() + pTouchEvent.getY() / pSurfaceHeight * this.getHeight());
	}

	/** Scene coordinates to camera-scene coordinates (0..unzoomed width/height). */
	public void convertSceneToCameraSceneTouchEvent(TouchEvent pTouchEvent) {
		pTouchEvent.set((pTouchEvent.getX() - this.getMinX()) / this.getWidth() * this.mWidth, (pTouchEvent.getY() - this.getMinY()) / this.getHeight() * this.mHeight);
	}
}
