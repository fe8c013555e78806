/*
 * Adds a vertex count to a plain texture region, so a PolySprite built from it takes its number of
 * sides from getSides().
 */
package org.anddev.andengine.D13.polygon;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A texture region mapped onto a polygon of pSides vertices.
 */
public class PolygonTextureRegion extends TextureRegion {

	private final int mSides;

	public PolygonTextureRegion(Texture pTexture, int pTexturePositionX, int pTexturePositionY, int pWidth, int pHeight, int pSides) {
		super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
		// The count is stored as given and is not checked.
		this.mSides = pSides;
	}

	public int getSides() {
		return this.mSides;
	}
}
