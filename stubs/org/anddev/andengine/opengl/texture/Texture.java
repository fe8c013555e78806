// Stand-in for the AndEngine API (not a renderer): a texture holding image sources at positions.
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.source.AssetTextureSource;

public class Texture {
	private final int mWidth, mHeight;
	private final TextureOptions mTextureOptions;
	private final ArrayList<AssetTextureSource> mTextureSources = new ArrayList<AssetTextureSource>();
	private boolean mUpdateOnHardwareNeeded;

	public Texture(int pWidth, int pHeight, TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureOptions = pTextureOptions;
	}

	/** Marks the texture for re-upload (nothing is uploaded). */
	public synchronized void addTextureSource(AssetTextureSource pTextureSource, int pTexturePositionX, int pTexturePositionY) {
		this.mTextureSources.add(pTextureSource);
		this.mUpdateOnHardwareNeeded = true;
	}

	public synchronized void clearTextureSources() {
		this.mTextureSources.clear();
		this.mUpdateOnHardwareNeeded = true;
	}
}
