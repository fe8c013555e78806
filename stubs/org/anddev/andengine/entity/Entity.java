// Stand-in for the AndEngine API (not a renderer): base of entities.
package org.anddev.andengine.entity;

import javax.microedition.khronos.opengles.GL10;

public abstract class Entity implements IEntity {
	private boolean mVisible = true;
	private int mZIndex = 0;

	@Override
	public int getZIndex() {
		return this.mZIndex;
	}

	@Override
	public void setZIndex(int pZIndex) {
		this.mZIndex = pZIndex;
	}

	@Override
	public boolean isVisible() {
		return this.mVisible;
	}

	@Override
	public void setVisible(boolean pVisible) {
		this.mVisible = pVisible;
	}

	@Override
	public final void onUpdate(float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	@Override
	public final void onDraw(GL10 pGL) {
		if(this.mVisible) {
			this.onManagedDraw(pGL);
		}
	}

	protected void onManagedUpdate(float pSecondsElapsed) {
	}

	protected void onManagedDraw(GL10 pGL) {
	}

	@Override
	public void reset() {
	}
}
