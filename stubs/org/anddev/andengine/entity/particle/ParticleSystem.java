// Stand-in for the AndEngine API (not a renderer): spawns particles from an emitter at a random rate and updates them.
package org.anddev.andengine.entity.particle;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.emitter.IParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

public class ParticleSystem extends Entity {
	protected final IParticleEmitter mParticleEmitter;
	private final float mRateMinimum, mRateMaximum;
	private final int mParticlesMaximum;
	private final TextureRegion mTextureRegion;
	private final ArrayList<Particle> mParticles = new ArrayList<Particle>();
	private final ArrayList<IParticleInitializer> mParticleInitializers = new ArrayList<IParticleInitializer>();
	private final ArrayList<IParticleModifier> mParticleModifiers = new ArrayList<IParticleModifier>();
	private boolean mParticlesSpawnEnabled = true;
	private float mParticlesDueToSpawn;
	private int mSourceBlendFunction, mDestinationBlendFunction;

	/** Emits from the rectangle pX,pY,pWidth,pHeight. */
	public ParticleSystem(float pX, float pY, float pWidth, float pHeight, float pRateMinimum, float pRateMaximum, int pParticlesMaximum, TextureRegion pTextureRegion) {
		this(new RectangleParticleEmitter(pX + pWidth * 0.5f, pY + pHeight * 0.5f, pWidth, pHeight), pRateMinimum, pRateMaximum, pParticlesMaximum, pTextureRegion);
	}

	/** Rates are particles per second; at most pParticlesMaximum are alive. */
	public ParticleSystem(IParticleEmitter pParticleEmitter, float pRateMinimum, float pRateMaximum, int pParticlesMaximum, TextureRegion pTextureRegion) {
		this.mParticleEmitter = pParticleEmitter;
		this.mRateMinimum = pRateMinimum;
		this.mRateMaximum = pRateMaximum;
		this.mParticlesMaximum = pParticlesMaximum;
		this.mTextureRegion = pTextureRegion;
	}

	public boolean isParticlesSpawnEnabled() {
		return this.mParticlesSpawnEnabled;
	}

	public void setParticlesSpawnEnabled(boolean pParticlesSpawnEnabled) {
		this.mParticlesSpawnEnabled = pParticlesSpawnEnabled;
	}

	/**
	 * Stored only, since nothing is drawn; AndEngine applies these OpenGL blend factors when it
	 * draws the particles.
	 */
	public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) {
		this.mSourceBlendFunction = pSourceBlendFunction;
		this.mDestinationBlendFunction = pDestinationBlendFunction;
	}

	/** Returns this system (AndEngine's returns nothing) so subclasses can chain. */
	public ParticleSystem addParticleInitializer(IParticleInitializer pParticleInitializer) {
		this.mParticleInitializers.add(pParticleInitializer);
		return this;
	}

	public ParticleSystem addParticleModifier(IParticleModifier pParticleModifier) {
		this.mParticleModifiers.add(pParticleModifier);
		return this;
	}

	/** Kills all particles. */
	@Override
	public void reset() {
		this.mParticles.clear();
		this.mParticlesDueToSpawn = 0;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if(this.mParticlesSpawnEnabled) {
			this.mParticlesDueToSpawn += MathUtils.random(this.mRateMinimum, this.mRateMaximum) * pSecondsElapsed;
			int count = Math.min(this.mParticlesMaximum - this.mParticles.size(), (int) this.mParticlesDueToSpawn);
			this.mParticlesDueToSpawn -= (int) this.mParticlesDueToSpawn;
			float[] position = new float[2];
			for(int i = 0; i < count; i++) {
				this.mParticleEmitter.getPositionOffset(position);
				Particle particle = new Particle(position[0], position[1], this.mTextureRegion);
				for(IParticleInitializer initializer : this.mParticleInitializers) {
					initializer.onInitializeParticle(particle);
				}
				for(IParticleModifier modifier : this.mParticleModifiers) {
					modifier.onInitializeParticle(particle);
				}
				this.mParticles.add(particle);
			}
		}
		for(int i = this.mParticles.size() - 1; i >= 0; i--) {
			Particle particle = this.mParticles.get(i);
			for(IParticleModifier modifier : this.mParticleModifiers) {
				modifier.onUpdateParticle(particle);
			}
			particle.onUpdate(pSecondsElapsed);
			if(particle.isDead()) {
				this.mParticles.remove(i);
			}
		}
	}

	@Override
	protected void onManagedDraw(GL10 pGL) {
		for(Particle particle : this.mParticles) {
			particle.onDraw(pGL);
		}
	}
}
