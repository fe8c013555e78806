// Stand-in for the AndEngine API (not a renderer): a tile set and the texture made for its image.
package org.anddev.andengine.entity.layer.tiled.tmx;

import org.anddev.andengine.opengl.texture.Texture;

public class TMXTileSet {
	private final Texture mTexture;

	TMXTileSet(Texture pTexture) {
		this.mTexture = pTexture;
	}

	public Texture getTexture() {
		return this.mTexture;
	}
}
