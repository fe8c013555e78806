// Stand-in for the AndEngine API (not a renderer): one particle; a sprite that ages and dies at its death time.
package org.anddev.andengine.entity.particle;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Particle extends Sprite {
	private float mLifeTime;
	private float mDeathTime = -1;

	public Particle(float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion);
	}

	public float getLifeTime() {
		return this.mLifeTime;
	}

	/** Seconds after its birth at which the particle dies; negative for never. */
	public void setDeathTime(float pDeathTime) {
		this.mDeathTime = pDeathTime;
	}

	public boolean isDead() {
		return this.mDeathTime >= 0 && this.mLifeTime > this.mDeathTime;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		this.mLifeTime += pSecondsElapsed;
	}
}
