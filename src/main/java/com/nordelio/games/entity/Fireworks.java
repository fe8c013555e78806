package com.nordelio.games.entity;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Fireworks extends ParticleSystem {

	public float mDecelPercent = 0.75f; // how much to slow particle over its lifetime
	public double mInitVel = 200.0;     // initial speed of particles

	private double mSpreading = 135.0;

	Random mGenerator = new Random();
	public double vel = mInitVel;
	public double incr;

	public int mNumParticles;
	public int mNumParticlesPlusOne;
	public int mCurrentParticleIndex;

	public float mExplosionX;
	public float mExplosionY;

	public int mCameraWidth;
	public int mCameraHeight;

	/**
	 * Constructor for the firework explosion effect.
	 * @param fX initial X position of explosion
	 * @param fY initial Y position of explosion
	 * @param textureRegion TextureRegion to use.
	 * @param iNumParticles is the number of particles per explosion.
	 * @param iCameraWidth needed to calculate position of next explosion
	 * @param iCameraHeight needed to calculate position of next explosion
	 */
	public Fireworks(float fX, float fY, TextureRegion textureRegion,
			int iNumParticles, int iCameraWidth, int iCameraHeight) {
		// Rate bounds of 8 times the particle count are used, so with 50 particles each explosion
		// spawns 400 per second, up to 50 alive.
		super(fX, fY, 0, 0, iNumParticles*8, iNumParticles*8, iNumParticles, textureRegion);

		// Each successive particle loses this much speed. With 135 spread over 50 particles that
		// is 2.7 per particle, so speeds run from 197.3 down to 65.
		incr = mSpreading / iNumParticles;
		mNumParticles = iNumParticles;
		// The counter reaching this value marks the start of the next explosion.
		mNumParticlesPlusOne = mNumParticles + 1; // Used to reset first particle.
		mCurrentParticleIndex = 0;

		mExplosionX = fX;
		mExplosionY = fY;

		mCameraWidth = iCameraWidth;
		mCameraHeight = iCameraHeight;

		this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE); // additive blending

		// Scale the particles to appear as if we're looking into the distance.
		this.addParticleModifier(new ScaleModifier(5, 0.9f, 0, 1.3f));
		this.addParticleModifier(new ExpireModifier(8));

		// Fade out the particles.
		this.addParticleModifier(new AlphaModifier(1.0f, 0.0f, 3, 8));

		// Initialize particles and propel them in the needed velocity and directions.
		this.addParticleInitializer(new IParticleInitializer() {
			public void onInitializeParticle(Particle pParticle) {
				// Gives an angle in degrees from 0 to 358.
				int ang = mGenerator.nextInt(359);

				mCurrentParticleIndex++;
				if (mCurrentParticleIndex == mNumParticlesPlusOne) {
					vel = mInitVel;

					// randomly spawn a new explosion
					mExplosionX = mGenerator.nextInt(mCameraWidth-250)+250;
					mExplosionY = mGenerator.nextInt(mCameraHeight-250)+250;

					mCurrentParticleIndex = 1;
				}

				vel = vel - incr;

				pParticle.setPosition(mExplosionX, mExplosionY);

				float fVelocityX = (float) (Math.cos(Math.toRadians(ang)) * vel);
				float fVelocityY = (float) (Math.sin(Math.toRadians(ang)) * vel);

				pParticle.setVelocity(fVelocityX, fVelocityY);

				float fVelXopposite = TogglePosNeg(fVelocityX);
				float fVelYopposite = TogglePosNeg(fVelocityY);
				// The acceleration points against the velocity, at 0.75 of its size per second, so
				// particles slow down.
				pParticle.setAcceleration(mDecelPercent * fVelXopposite, mDecelPercent * fVelYopposite);
			}

			private float TogglePosNeg(float fInputNumber) {
				// This equals -fInputNumber.
				return (fInputNumber - (2 * fInputNumber));
			}

		});

	}

}
