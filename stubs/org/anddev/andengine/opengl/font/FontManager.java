// Stand-in for the AndEngine API (not a renderer): the loaded fonts; loads may come from any thread.
package org.anddev.andengine.opengl.font;

import java.util.HashSet;

public class FontManager {
	private final HashSet<Font> mFontsLoaded = new HashSet<Font>();

	public synchronized void loadFont(Font pFont) {
		this.mFontsLoaded.add(pFont);
	}

	public synchronized void loadFonts(Font... pFonts) {
		for(Font font : pFonts) {
			this.loadFont(font);
		}
	}
}
