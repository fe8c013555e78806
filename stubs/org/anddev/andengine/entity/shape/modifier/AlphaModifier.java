// Stand-in for the AndEngine API (not a renderer): fades a shape.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class AlphaModifier extends BaseShapeDurationModifier {
	private final float mFromAlpha, mToAlpha;

	public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
		super(pDuration, null, null);
		this.mFromAlpha = pFromAlpha;
		this.mToAlpha = pToAlpha;
	}

	@Override
	protected void onSetValues(IShape pShape, float pPercentage) {
		pShape.setAlpha(value(this.mFromAlpha, this.mToAlpha, pPercentage));
	}
}
