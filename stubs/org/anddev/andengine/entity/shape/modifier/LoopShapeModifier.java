// Stand-in for the AndEngine API (not a renderer): repeats a modifier; a count of 0 runs it once, LOOP_CONTINUOUS for ever.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class LoopShapeModifier implements IShapeModifier {
	public static final int LOOP_CONTINUOUS = -1;

	private final IShapeModifier mModifier;
	private final int mLoopCount;
	private int mLoop;
	private boolean mFinished;

	public LoopShapeModifier(IShapeModifier pModifier) {
		this(LOOP_CONTINUOUS, pModifier);
	}

	/** pLoopCount is the number of repeats after the first run. */
	public LoopShapeModifier(int pLoopCount, IShapeModifier pModifier) {
		this.mLoopCount = pLoopCount;
		this.mModifier = pModifier;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public void reset() {
		this.mLoop = 0;
		this.mFinished = false;
		this.mModifier.reset();
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IShape pShape) {
		float used = 0;
		while(!this.mFinished && used < pSecondsElapsed) {
			float step = this.mModifier.onUpdate(pSecondsElapsed - used, pShape);
			used += step;
			if(!this.mModifier.isFinished()) {
				break;
			}
			this.mLoop++;
			if(this.mLoopCount != LOOP_CONTINUOUS && this.mLoop > this.mLoopCount) {
				this.mFinished = true;
			} else {
				this.mModifier.reset();
				if(step == 0) {
					break;
				}
			}
		}
		return used;
	}
}
