// Stand-in for the AndEngine API (not a renderer): births inside a circle.
package org.anddev.andengine.entity.particle.emitter;

import org.anddev.andengine.util.MathUtils;

public class CircleParticleEmitter extends BaseParticleEmitter {
	private final float mRadius;

	public CircleParticleEmitter(float pCenterX, float pCenterY, float pRadius) {
		super(pCenterX, pCenterY);
		this.mRadius = pRadius;
	}

	@Override
	public void getPositionOffset(float[] pOffset) {
		double angle = MathUtils.random(0f, (float) (2 * Math.PI));
		float distance = MathUtils.random(0f, this.mRadius);
		pOffset[0] = this.mCenterX + (float) Math.cos(angle) * distance;
		pOffset[1] = this.mCenterY + (float) Math.sin(angle) * distance;
	}
}
