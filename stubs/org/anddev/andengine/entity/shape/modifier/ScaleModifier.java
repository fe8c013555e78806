// Stand-in for the AndEngine API (not a renderer): scales a shape.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class ScaleModifier extends BaseShapeDurationModifier {
	private final float mFromScale, mToScale;

	public ScaleModifier(float pDuration, float pFromScale, float pToScale) {
		super(pDuration, null, null);
		this.mFromScale = pFromScale;
		this.mToScale = pToScale;
	}

	@Override
	protected void onSetValues(IShape pShape, float pPercentage) {
		pShape.setScale(value(this.mFromScale, this.mToScale, pPercentage));
	}
}
