// Stand-in for the AndEngine API (not a renderer): texture filtering options (kept only).
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions DEFAULT = new TextureOptions(false);
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true);

	private final boolean mBilinearPreMultipyAlpha;

	private TextureOptions(boolean pBilinearPreMultipyAlpha) {
		this.mBilinearPreMultipyAlpha = pBilinearPreMultipyAlpha;
	}
}
