// Stand-in for the AndEngine API (not a renderer): births inside a rectangle given by its centre and size.
package org.anddev.andengine.entity.particle.emitter;

import org.anddev.andengine.util.MathUtils;

public class RectangleParticleEmitter extends BaseParticleEmitter {
	private final float mWidth, mHeight;

	public RectangleParticleEmitter(float pCenterX, float pCenterY, float pWidth, float pHeight) {
		super(pCenterX, pCenterY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public void getPositionOffset(float[] pOffset) {
		pOffset[0] = this.mCenterX + MathUtils.random(-0.5f, 0.5f) * this.mWidth;
		pOffset[1] = this.mCenterY + MathUtils.random(-0.5f, 0.5f) * this.mHeight;
	}
}
