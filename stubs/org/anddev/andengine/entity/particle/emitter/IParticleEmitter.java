// Stand-in for the AndEngine API (not a renderer): where particles are born.
package org.anddev.andengine.entity.particle.emitter;

public interface IParticleEmitter {
	/** Writes a birth position (x, y) into pOffset. */
	void getPositionOffset(float[] pOffset);
}
