package com.nordelio.games.common.base;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.Texture;

/**
 * An outlined font whose size is already scaled to the screen; made by BaseFontFactory.
 */
public class BaseStrokeFont extends StrokeFont {

	/**
	 * Size and stroke width arrive already scaled; this class adds no scaling.
	 */
	public BaseStrokeFont(Texture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor, float pStrokeWidth, int pStrokeColor) {
		super(pTexture, pTypeface, pSize, pAntiAlias, pColor, pStrokeWidth, pStrokeColor);
	}
}
