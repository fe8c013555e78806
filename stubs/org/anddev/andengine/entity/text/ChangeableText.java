// Stand-in for the AndEngine API (not a renderer): text that can change, up to a maximum character count.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Text {
	private static final String ELLIPSIS = "...";

	private final int mCharactersMaximum;

	public ChangeableText(float pX, float pY, Font pFont, String pText) {
		this(pX, pY, pFont, pText, pText.replace("\n", "").length());
	}

	public ChangeableText(float pX, float pY, Font pFont, String pText, int pCharactersMaximum) {
		super(pX, pY, pFont, pText);
		this.mCharactersMaximum = pCharactersMaximum;
		this.setText(pText);
	}

	public void setText(String pText) {
		this.setText(pText, false);
	}

	/** Text over the maximum is cut, ending in "..." when allowed. */
	public void setText(String pText, boolean pAllowEllipsis) {
		if(pText.replace("\n", "").length() <= this.mCharactersMaximum) {
			this.updateText(pText);
		} else if(pAllowEllipsis && this.mCharactersMaximum > ELLIPSIS.length()) {
			this.updateText(pText.substring(0, this.mCharactersMaximum - ELLIPSIS.length()) + ELLIPSIS);
		} else {
			this.updateText(pText.substring(0, this.mCharactersMaximum));
		}
	}
}
