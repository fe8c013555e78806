// Stand-in for the AndEngine API (not a renderer): a particle dies after a random lifetime.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.util.MathUtils;

public class ExpireModifier implements IParticleModifier {
	private final float mMinLifeTime, mMaxLifeTime;

	public ExpireModifier(float pLifeTime) {
		this(pLifeTime, pLifeTime);
	}

	public ExpireModifier(float pMinLifeTime, float pMaxLifeTime) {
		this.mMinLifeTime = pMinLifeTime;
		this.mMaxLifeTime = pMaxLifeTime;
	}

	@Override
	public void onInitializeParticle(Particle pParticle) {
		pParticle.setDeathTime(MathUtils.random(this.mMinLifeTime, this.mMaxLifeTime));
	}

	@Override
	public void onUpdateParticle(Particle pParticle) {
	}
}
