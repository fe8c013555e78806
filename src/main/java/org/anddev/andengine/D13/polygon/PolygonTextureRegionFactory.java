package org.anddev.andengine.D13.polygon;

import android.content.Context;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.source.AssetTextureSource;

/**
 * Polygon regions from asset images, sized by the image.
 */
public class PolygonTextureRegionFactory {

	/** Adds the image at pAssetPath (from the assets root) to pTexture at pTexturePositionX/Y. */
	public static PolygonTextureRegion createFromAsset(Texture pTexture, Context pContext, String pAssetPath, int pTexturePositionX, int pTexturePositionY, int pSides) {
		AssetTextureSource source = new AssetTextureSource(pContext, pAssetPath);
		// The image is placed at the given position in pTexture. Positions are not checked against
		// other sources already added.
		pTexture.addTextureSource(source, pTexturePositionX, pTexturePositionY);
		// Width and height come from the image, so the region covers it exactly.
		return new PolygonTextureRegion(pTexture, pTexturePositionX, pTexturePositionY, source.getWidth(), source.getHeight(), pSides);
	}
}
