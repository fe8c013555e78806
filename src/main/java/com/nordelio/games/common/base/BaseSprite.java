package com.nordelio.games.common.base;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A sprite sized either explicitly or as its region's size times a scale.
 */
public class BaseSprite extends Sprite {

	/**
	 * Explicit size; the region is stretched to pWidth by pHeight.
	 */
	public BaseSprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
	}

	/**
	 * Width and height are the region's times pScale, e.g. a 100x40 region at 1.5 gives 150x60.
	 * Every caller passes false for pFlag, whose use the callers do not show; it changes nothing.
	 */
	public BaseSprite(float pX, float pY, float pScale, TextureRegion pTextureRegion, boolean pFlag) {
		super(pX, pY, pTextureRegion.getWidth() * pScale, pTextureRegion.getHeight() * pScale, pTextureRegion);
	}
}
