package com.nordelio.games.common.base;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * An animated sprite sized either explicitly or as its tile size times a scale.
 */
public class BaseAnimatedSprite extends AnimatedSprite {

	/**
	 * Tile width and height are final pixels; no scale is applied.
	 */
	public BaseAnimatedSprite(float pX, float pY, float pTileWidth, float pTileHeight, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTileWidth, pTileHeight, pTiledTextureRegion);
	}

	/**
	 * Width and height are one tile's times pScale. Every caller passes false for pFlag, whose use
	 * the callers do not show; it changes nothing.
	 */
	public BaseAnimatedSprite(float pX, float pY, float pScale, TiledTextureRegion pTiledTextureRegion, boolean pFlag) {
		// Size comes from one tile, not the whole sheet: a 64x64 tile at scale 1.5 gives 96x96.
		super(pX, pY, pTiledTextureRegion.getTileWidth() * pScale, pTiledTextureRegion.getTileHeight() * pScale, pTiledTextureRegion);
	}
}
