package com.nordelio.games.entity;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A particle system whose emitter rectangle follows setPosition, with chainable add methods.
 * Particles already alive keep their own paths.
 */
public class MovingParticleSystem extends ParticleSystem {

	private final float mWidth;
	private final float mHeight;

	/**
	 * Width and height are kept so setPosition can turn a top-left corner into the emitter's
	 * center. For example, x 100 with width 40 gives a center x of 120.
	 */
	public MovingParticleSystem(float pX, float pY, float pWidth, float pHeight, float pRateMinimum, float pRateMaximum, int pParticlesMaximum, TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pRateMinimum, pRateMaximum, pParticlesMaximum, pTextureRegion);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	/** Moves the emitter rectangle's top-left corner to pX, pY. */
	public void setPosition(float pX, float pY) {
		((BaseParticleEmitter) this.mParticleEmitter).setCenter(pX + this.mWidth * 0.5f, pY + this.mHeight * 0.5f);
	}

	/**
	 * Only stops new particles. Live ones run on until they expire.
	 */
	public void setSpawningEnabled(boolean pSpawningEnabled) {
		this.setParticlesSpawnEnabled(pSpawningEnabled);
	}
}
