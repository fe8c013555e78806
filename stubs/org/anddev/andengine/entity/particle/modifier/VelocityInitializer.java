// Stand-in for the AndEngine API (not a renderer): a random starting velocity.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.util.MathUtils;

public class VelocityInitializer implements IParticleInitializer {
	private final float mMinX, mMaxX, mMinY, mMaxY;

	public VelocityInitializer(float pMinVelocityX, float pMaxVelocityX, float pMinVelocityY, float pMaxVelocityY) {
		this.mMinX = pMinVelocityX;
		this.mMaxX = pMaxVelocityX;
		this.mMinY = pMinVelocityY;
		this.mMaxY = pMaxVelocityY;
	}

	@Override
	public void onInitializeParticle(Particle pParticle) {
		pParticle.setVelocity(MathUtils.random(this.mMinX, this.mMaxX), MathUtils.random(this.mMinY, this.mMaxY));
	}
}
