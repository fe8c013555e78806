// Stand-in for the AndEngine API (not a renderer): a random starting rotation in degrees.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.util.MathUtils;

public class RotationInitializer implements IParticleInitializer {
	private final float mMinRotation, mMaxRotation;

	public RotationInitializer(float pMinRotation, float pMaxRotation) {
		this.mMinRotation = pMinRotation;
		this.mMaxRotation = pMaxRotation;
	}

	@Override
	public void onInitializeParticle(Particle pParticle) {
		pParticle.setRotation(MathUtils.random(this.mMinRotation, this.mMaxRotation));
	}
}
