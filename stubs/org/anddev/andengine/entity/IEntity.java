// Stand-in for the AndEngine API (not a renderer): anything that lives in a layer or scene.
package org.anddev.andengine.entity;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public interface IEntity extends IUpdateHandler {
	int getZIndex();

	void setZIndex(int pZIndex);

	boolean isVisible();

	void setVisible(boolean pVisible);

	/** Called once a frame after the update; nothing is drawn, gl may be null. */
	void onDraw(GL10 pGL);
}
