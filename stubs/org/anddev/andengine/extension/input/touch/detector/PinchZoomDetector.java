// Stand-in for the AndEngine multi-touch extension (not a renderer): reports two-finger pinches as zoom factors.
package org.anddev.andengine.extension.input.touch.detector;

import android.view.MotionEvent;

import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.BaseDetector;

public class PinchZoomDetector extends BaseDetector {
	private static final float TRIGGER_PINCHZOOM_MINIMUM_DISTANCE = 10;

	private final IPinchZoomDetectorListener mListener;
	private float mInitialDistance;
	private float mZoomFactor = 1;
	private boolean mPinchZooming;

	public PinchZoomDetector(IPinchZoomDetectorListener pListener) throws MultiTouchException {
		if(!MultiTouch.isSupportedByAndroidVersion()) {
			throw new MultiTouchException();
		}
		this.mListener = pListener;
	}

	public boolean isZooming() {
		return this.mPinchZooming;
	}

	@Override
	protected boolean onManagedTouchEvent(TouchEvent pTouchEvent) {
		MotionEvent motionEvent = pTouchEvent.getMotionEvent();
		if(motionEvent == null) {
			return false;
		}
		switch(motionEvent.getActionMasked()) {
			case MotionEvent.ACTION_POINTER_DOWN:
				if(!this.mPinchZooming && motionEvent.getPointerCount() == 2) {
					this.mInitialDistance = distance(motionEvent);
					if(this.mInitialDistance > TRIGGER_PINCHZOOM_MINIMUM_DISTANCE) {
						this.mPinchZooming = true;
						this.mListener.onPinchZoomStarted(this, pTouchEvent);
					}
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				if(this.mPinchZooming && motionEvent.getPointerCount() >= 2) {
					this.mZoomFactor = distance(motionEvent) / this.mInitialDistance;
					this.mListener.onPinchZoom(this, pTouchEvent, this.mZoomFactor);
				}
				return true;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if(this.mPinchZooming) {
					this.mPinchZooming = false;
					this.mListener.onPinchZoomFinished(this, pTouchEvent, this.mZoomFactor);
				}
				return true;
			default:
				return false;
		}
	}

	private static float distance(MotionEvent pMotionEvent) {
		return (float) Math.hypot(pMotionEvent.getX(0) - pMotionEvent.getX(1), pMotionEvent.getY(0) - pMotionEvent.getY(1));
	}

	public interface IPinchZoomDetectorListener {
		void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector, TouchEvent pSceneTouchEvent);

		void onPinchZoom(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);

		void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector, TouchEvent pTouchEvent, float pZoomFactor);
	}
}
