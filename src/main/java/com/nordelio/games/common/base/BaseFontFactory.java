package com.nordelio.games.common.base;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import org.anddev.andengine.opengl.texture.Texture;

/**
 * Makes BaseFont and BaseStrokeFont from font files in the assets, at a size times a screen
 * scale.
 */
public class BaseFontFactory {

	/**
	 * Shared by every later create call. CommonResource sets "fonts/" before loading its fonts.
	 */
	private static String sAssetBasePath = "";

	/** Prefix for the asset names given to the create methods, e.g. "fonts/". */
	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/** The font is pSize * pScale pixels high, e.g. 23 at scale 1.5 gives 34.5. */
	public static BaseFont createFromAsset(Texture pTexture, Context pContext, String pAssetPath, float pSize, boolean pAntiAlias, int pColor, float pScale) {
		return new BaseFont(pTexture, createTypeface(pContext, pAssetPath), pSize * pScale, pAntiAlias, pColor);
	}

	public static BaseStrokeFont createStrokeFromAsset(Texture pTexture, Context pContext, String pAssetPath, float pSize, boolean pAntiAlias, int pColor, float pStrokeWidth, int pStrokeColor, float pScale) {
		// The stroke width scales too: 2 at scale 1.5 gives 3.
		return new BaseStrokeFont(pTexture, createTypeface(pContext, pAssetPath), pSize * pScale, pAntiAlias, pColor, pStrokeWidth * pScale, pStrokeColor);
	}

	/** A font file that cannot be read is logged and the default typeface used instead. */
	private static Typeface createTypeface(Context pContext, String pAssetPath) {
		try {
			return Typeface.createFromAsset(pContext.getAssets(), sAssetBasePath + pAssetPath);
		} catch (RuntimeException e) {
			Log.e("BaseFontFactory", "Cannot read font " + sAssetBasePath + pAssetPath, e);
			return Typeface.DEFAULT;
		}
	}
}
