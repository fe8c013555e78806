// Stand-in for the AndEngine API (not a renderer): runs modifiers together until all are finished.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class ParallelShapeModifier implements IShapeModifier {
	private final IShapeModifier[] mModifiers;
	private boolean mFinished;

	public ParallelShapeModifier(IShapeModifier... pModifiers) {
		this.mModifiers = pModifiers;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public void reset() {
		this.mFinished = false;
		for(IShapeModifier modifier : this.mModifiers) {
			modifier.reset();
		}
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IShape pShape) {
		if(this.mFinished) {
			return 0;
		}
		float used = 0;
		boolean finished = true;
		for(IShapeModifier modifier : this.mModifiers) {
			used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pShape));
			finished &= modifier.isFinished();
		}
		this.mFinished = finished;
		return used;
	}
}
