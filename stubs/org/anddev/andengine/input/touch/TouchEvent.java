// Stand-in for the AndEngine API (not a renderer): a touch in scene coordinates; action codes are MotionEvent's.
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;

	private final int mAction;
	private final MotionEvent mMotionEvent;
	private float mX, mY;

	public TouchEvent(float pX, float pY, int pAction, MotionEvent pMotionEvent) {
		this.mX = pX;
		this.mY = pY;
		this.mAction = pAction;
		this.mMotionEvent = pMotionEvent;
	}

	public int getAction() {
		return this.mAction;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void set(float pX, float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	/** The surface event this touch came from (view pixels), or null. */
	public MotionEvent getMotionEvent() {
		return this.mMotionEvent;
	}
}
