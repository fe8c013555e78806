// Stand-in for the AndEngine API (not a renderer): scales a particle between two ages.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class ScaleModifier extends BaseSingleValueSpanModifier {
	public ScaleModifier(float pFromScale, float pToScale, float pFromTime, float pToTime) {
		super(pFromScale, pToScale, pFromTime, pToTime);
	}

	@Override
	protected void onSetValue(Particle pParticle, float pValue) {
		pParticle.setScale(pValue);
	}
}
