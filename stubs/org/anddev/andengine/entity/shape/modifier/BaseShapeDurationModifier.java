// Stand-in for the AndEngine API (not a renderer): a modifier running for a duration with an ease function.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.ease.IEaseFunction;

public abstract class BaseShapeDurationModifier implements IShapeModifier {
	private final float mDuration;
	private final IShapeModifierListener mListener;
	private final IEaseFunction mEaseFunction;
	private float mSecondsElapsed;
	private boolean mFinished;

	public BaseShapeDurationModifier(float pDuration, IShapeModifierListener pListener, IEaseFunction pEaseFunction) {
		this.mDuration = pDuration;
		this.mListener = pListener;
		this.mEaseFunction = pEaseFunction;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mFinished = false;
	}

	/** At the end the values are set with percentage exactly 1, then the listener is called once. */
	@Override
	public float onUpdate(float pSecondsElapsed, IShape pShape) {
		if(this.mFinished) {
			return 0;
		}
		float used = Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed);
		this.mSecondsElapsed += used;
		if(this.mSecondsElapsed >= this.mDuration) {
			this.mFinished = true;
			this.onSetValues(pShape, 1);
			if(this.mListener != null) {
				this.mListener.onModifierFinished(this, pShape);
			}
		} else {
			this.onSetValues(pShape, this.mEaseFunction == null ? this.mSecondsElapsed / this.mDuration : this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration));
		}
		return used;
	}

	protected static float value(float pFrom, float pTo, float pPercentage) {
		return pPercentage == 1 ? pTo : pFrom + (pTo - pFrom) * pPercentage;
	}

	protected abstract void onSetValues(IShape pShape, float pPercentage);
}
