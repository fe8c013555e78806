// Stand-in for the AndEngine API (not a renderer): a camera kept inside bounds.
package org.anddev.andengine.engine.camera;

public class BoundCamera extends Camera {
	private boolean mBoundsEnabled;
	private float mBoundsMinX, mBoundsMaxX, mBoundsMinY, mBoundsMaxY;

	public BoundCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBounds(float pBoundMinX, float pBoundMaxX, float pBoundMinY, float pBoundMaxY) {
		this.mBoundsMinX = pBoundMinX;
		this.mBoundsMaxX = pBoundMaxX;
		this.mBoundsMinY = pBoundMinY;
		this.mBoundsMaxY = pBoundMaxY;
		this.ensureInBounds();
	}

	public void setBoundsEnabled(boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
		this.ensureInBounds();
	}

	@Override
	public void setCenter(float pCenterX, float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		this.ensureInBounds();
	}

	/** Shifts the centre back inside the bounds; bounds smaller than the view are centred. */
	protected void ensureInBounds() {
		if(this.mBoundsEnabled) {
			super.setCenter(bounded(this.getCenterX(), this.getWidth(), this.mBoundsMinX, this.mBoundsMaxX), bounded(this.getCenterY(), this.getHeight(), this.mBoundsMinY, this.mBoundsMaxY));
		}
	}

	private static float bounded(float pCenter, float pSize, float pMin, float pMax) {
		if(pMax - pMin < pSize) {
			return (pMin + pMax) * 0.5f;
		}
		return Math.min(Math.max(pCenter, pMin + pSize * 0.5f), pMax - pSize * 0.5f);
	}
}
