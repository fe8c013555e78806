// Stand-in for the AndEngine API (not a renderer): the camera's head-up display, updated and touched first.
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
	public HUD(int pLayerCount) {
		super(pLayerCount, null);
	}
}
