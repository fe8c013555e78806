// Stand-in for the AndEngine API (not a renderer): reports drags over 10 px as scrolls by dx/dy.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public class ScrollDetector extends BaseDetector {
	private static final float TRIGGER_SCROLL_MINIMUM_DISTANCE = 10;

	private final IScrollDetectorListener mScrollDetectorListener;
	private boolean mTriggered;
	private float mLastX, mLastY;

	public ScrollDetector(IScrollDetectorListener pScrollDetectorListener) {
		this.mScrollDetectorListener = pScrollDetectorListener;
	}

	protected float getX(TouchEvent pTouchEvent) {
		return pTouchEvent.getX();
	}

	protected float getY(TouchEvent pTouchEvent) {
		return pTouchEvent.getY();
	}

	@Override
	protected boolean onManagedTouchEvent(TouchEvent pTouchEvent) {
		float x = this.getX(pTouchEvent), y = this.getY(pTouchEvent);
		switch(pTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				this.mLastX = x;
				this.mLastY = y;
				this.mTriggered = false;
				return true;
			case TouchEvent.ACTION_MOVE:
			case TouchEvent.ACTION_UP:
			case TouchEvent.ACTION_CANCEL:
				float dX = x - this.mLastX, dY = y - this.mLastY;
				if(this.mTriggered || Math.abs(dX) > TRIGGER_SCROLL_MINIMUM_DISTANCE || Math.abs(dY) > TRIGGER_SCROLL_MINIMUM_DISTANCE) {
					this.mScrollDetectorListener.onScroll(this, pTouchEvent, dX, dY);
					this.mLastX = x;
					this.mLastY = y;
					this.mTriggered = true;
				}
				return true;
			default:
				return false;
		}
	}

	public interface IScrollDetectorListener {
		void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY);
	}
}
