// Stand-in for the AndEngine API (not a renderer): a scene background.
package org.anddev.andengine.entity.scene.background;

public interface IBackground {
	void onUpdate(float pSecondsElapsed);
}
