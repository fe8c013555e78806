// Stand-in for the AndEngine API (not a renderer): a colour with parallax-scrolled shapes.
package org.anddev.andengine.entity.scene.background;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.Shape;

/**
 * The colour and entities are only stored here, while AndEngine draws each entity's shape tiled,
 * offset by parallax value times factor.
 */
public class ParallaxBackground implements IBackground {
	protected final float mRed, mGreen, mBlue;
	protected final ArrayList<ParallaxEntity> mParallaxEntities = new ArrayList<ParallaxEntity>();
	protected float mParallaxValue;

	public ParallaxBackground(float pRed, float pGreen, float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public void addParallaxEntity(ParallaxEntity pParallaxEntity) {
		this.mParallaxEntities.add(pParallaxEntity);
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
	}

	public static class ParallaxEntity {
		float mParallaxFactor;
		Shape mShape;

		public ParallaxEntity(float pParallaxFactor, Shape pShape) {
			this.mParallaxFactor = pParallaxFactor;
			this.mShape = pShape;
		}
	}
}
