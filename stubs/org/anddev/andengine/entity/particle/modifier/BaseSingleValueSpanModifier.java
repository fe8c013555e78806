// Stand-in for the AndEngine API (not a renderer): moves one value from/to between two ages of a particle.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public abstract class BaseSingleValueSpanModifier implements IParticleModifier {
	private final float mFromValue, mToValue, mFromTime, mToTime;

	public BaseSingleValueSpanModifier(float pFromValue, float pToValue, float pFromTime, float pToTime) {
		this.mFromValue = pFromValue;
		this.mToValue = pToValue;
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
	}

	@Override
	public void onInitializeParticle(Particle pParticle) {
		this.onSetValue(pParticle, this.mFromValue);
	}

	@Override
	public void onUpdateParticle(Particle pParticle) {
		float lifeTime = pParticle.getLifeTime();
		if(lifeTime > this.mFromTime && lifeTime < this.mToTime) {
			this.onSetValue(pParticle, this.mFromValue + (this.mToValue - this.mFromValue) * (lifeTime - this.mFromTime) / (this.mToTime - this.mFromTime));
		}
	}

	protected abstract void onSetValue(Particle pParticle, float pValue);
}
