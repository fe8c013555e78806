// Stand-in for the AndEngine API (not a renderer): fades a particle between two ages.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class AlphaModifier extends BaseSingleValueSpanModifier {
	public AlphaModifier(float pFromAlpha, float pToAlpha, float pFromTime, float pToTime) {
		super(pFromAlpha, pToAlpha, pFromTime, pToTime);
	}

	@Override
	protected void onSetValue(Particle pParticle, float pValue) {
		pParticle.setAlpha(pValue);
	}
}
