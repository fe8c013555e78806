// Stand-in for the AndEngine API (not a renderer): a zoom camera moving and zooming toward its targets at limited speed.
package org.anddev.andengine.engine.camera;

public class SmoothCamera extends ZoomCamera {
	private float mMaxVelocityX, mMaxVelocityY;
	private final float mMaxZoomFactorChange;
	private float mTargetCenterX, mTargetCenterY;
	private float mTargetZoomFactor = 1;

	public SmoothCamera(float pX, float pY, float pWidth, float pHeight, float pMaxVelocityX, float pMaxVelocityY, float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMaxVelocityY = pMaxVelocityY;
		this.mMaxZoomFactorChange = pMaxZoomFactorChange;
		this.mTargetCenterX = this.getCenterX();
		this.mTargetCenterY = this.getCenterY();
	}

	public void setMaxVelocityX(float pMaxVelocityX) {
		this.mMaxVelocityX = pMaxVelocityX;
	}

	public void setMaxVelocityY(float pMaxVelocityY) {
		this.mMaxVelocityY = pMaxVelocityY;
	}

	/** Sets the target; the camera gets there in onUpdate. */
	@Override
	public void setCenter(float pCenterX, float pCenterY) {
		this.mTargetCenterX = pCenterX;
		this.mTargetCenterY = pCenterY;
	}

	@Override
	public void setZoomFactor(float pZoomFactor) {
		this.mTargetZoomFactor = pZoomFactor;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		float centerX = this.getCenterX(), centerY = this.getCenterY();
		if(centerX != this.mTargetCenterX || centerY != this.mTargetCenterY) {
			super.setCenter(centerX + limit(this.mTargetCenterX - centerX, this.mMaxVelocityX * pSecondsElapsed), centerY + limit(this.mTargetCenterY - centerY, this.mMaxVelocityY * pSecondsElapsed));
		}
		float zoomFactor = this.getZoomFactor();
		if(zoomFactor != this.mTargetZoomFactor) {
			super.setZoomFactor(zoomFactor + limit(this.mTargetZoomFactor - zoomFactor, this.mMaxZoomFactorChange * pSecondsElapsed));
		}
	}

	private static float limit(float pValue, float pMax) {
		return Math.max(-pMax, Math.min(pMax, pValue));
	}
}
