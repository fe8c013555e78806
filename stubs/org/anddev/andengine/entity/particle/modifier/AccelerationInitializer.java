// Stand-in for the AndEngine API (not a renderer): a starting acceleration.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class AccelerationInitializer implements IParticleInitializer {
	private final float mAccelerationX, mAccelerationY;

	/**
	 * Takes fixed values only; AndEngine's also accepts minimum and maximum ranges.
	 */
	public AccelerationInitializer(float pAccelerationX, float pAccelerationY) {
		this.mAccelerationX = pAccelerationX;
		this.mAccelerationY = pAccelerationY;
	}

	@Override
	public void onInitializeParticle(Particle pParticle) {
		pParticle.setAcceleration(this.mAccelerationX, this.mAccelerationY);
	}
}
