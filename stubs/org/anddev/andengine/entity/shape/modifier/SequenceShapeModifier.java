// Stand-in for the AndEngine API (not a renderer): runs modifiers one after another.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class SequenceShapeModifier implements IShapeModifier {
	private final IShapeModifierListener mListener;
	private final IShapeModifier[] mModifiers;
	private int mIndex;
	private boolean mFinished;

	public SequenceShapeModifier(IShapeModifier... pModifiers) {
		this(null, pModifiers);
	}

	public SequenceShapeModifier(IShapeModifierListener pListener, IShapeModifier... pModifiers) {
		this.mListener = pListener;
		this.mModifiers = pModifiers;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public void reset() {
		this.mIndex = 0;
		this.mFinished = false;
		for(IShapeModifier modifier : this.mModifiers) {
			modifier.reset();
		}
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IShape pShape) {
		float used = 0;
		while(!this.mFinished && (used < pSecondsElapsed || this.mModifiers.length == 0)) {
			if(this.mIndex < this.mModifiers.length) {
				used += this.mModifiers[this.mIndex].onUpdate(pSecondsElapsed - used, pShape);
				if(!this.mModifiers[this.mIndex].isFinished()) {
					break;
				}
				this.mIndex++;
			}
			if(this.mIndex == this.mModifiers.length) {
				this.mFinished = true;
				if(this.mListener != null) {
					this.mListener.onModifierFinished(this, pShape);
				}
			}
		}
		return used;
	}
}
