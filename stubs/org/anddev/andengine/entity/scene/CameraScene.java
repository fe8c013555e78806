// Stand-in for the AndEngine API (not a renderer): a scene laid out in camera coordinates (0..camera width/height).
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.input.touch.TouchEvent;

public class CameraScene extends Scene {
	protected Camera mCamera;

	public CameraScene(int pLayerCount, Camera pCamera) {
		super(pLayerCount);
		this.mCamera = pCamera;
	}

	public void setCamera(Camera pCamera) {
		this.mCamera = pCamera;
	}

	/** Converts the scene touch to camera coordinates, and back when it is not handled. */
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		if(this.mCamera == null) {
			return false;
		}
		float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
		this.mCamera.convertSceneToCameraSceneTouchEvent(pSceneTouchEvent);
		if(super.onSceneTouchEvent(pSceneTouchEvent)) {
			return true;
		}
		pSceneTouchEvent.set(x, y);
		return false;
	}
}
