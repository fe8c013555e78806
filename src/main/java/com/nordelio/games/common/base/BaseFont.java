package com.nordelio.games.common.base;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;

/**
 * A font whose size is already scaled to the screen; made by BaseFontFactory.
 */
public class BaseFont extends Font {

	/**
	 * pSize is used as given, in pixels; scaling happens in BaseFontFactory.
	 */
	public BaseFont(Texture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
		super(pTexture, pTypeface, pSize, pAntiAlias, pColor);
	}
}
