// Stand-in for the AndEngine API (not a renderer): a typeface at a size, measuring strings with android.graphics.Paint.
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class Font {
	private final Texture mTexture;
	private final Paint mPaint = new Paint();
	private final int mLineHeight;
	/** False where Paint has no font metrics (Robolectric's legacy graphics); sizes are then estimated from the text size. */
	private final boolean mPaintMeasures;

	public Font(Texture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
		this.mTexture = pTexture;
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
		Paint.FontMetrics metrics = this.mPaint.getFontMetrics();
		this.mPaintMeasures = metrics.descent - metrics.ascent > 0;
		this.mLineHeight = (int) Math.ceil(this.mPaintMeasures ? metrics.descent - metrics.ascent : pSize * 1.17f);
	}

	public int getLineHeight() {
		return this.mLineHeight;
	}

	public int getStringWidth(String pText) {
		return (int) Math.ceil(this.mPaintMeasures ? this.mPaint.measureText(pText) : pText.length() * this.mPaint.getTextSize() * 0.5f);
	}
}
