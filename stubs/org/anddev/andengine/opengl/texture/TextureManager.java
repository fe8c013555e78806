// Stand-in for the AndEngine API (not a renderer): the loaded textures; loads may come from any thread.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager {
	private final HashSet<Texture> mTexturesLoaded = new HashSet<Texture>();

	public synchronized boolean loadTexture(Texture pTexture) {
		return this.mTexturesLoaded.add(pTexture);
	}

	public synchronized void loadTextures(Texture... pTextures) {
		for(Texture texture : pTextures) {
			this.loadTexture(texture);
		}
	}

	public synchronized boolean unloadTexture(Texture pTexture) {
		return this.mTexturesLoaded.remove(pTexture);
	}
}
