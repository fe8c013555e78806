package com.nordelio.games.res;

/**
 * Font file names read by Resource.loadFont, relative to assets/fonts/ (the base path it sets).
 * All of them name the one bundled font.
 */
public class FontConst {
	/**
	 * All five name the same file. Changing one name affects only that use.
	 */
	public static final String GAMEOVER_DOLG_TITLE_FONT = "DejaVuSans-Bold.ttf";
	public static final String GAMEOVER_DOLG_FONT = "DejaVuSans-Bold.ttf";
	public static final String GAMEOVER_DOLG_BUTTON_FONT = "DejaVuSans-Bold.ttf";
	public static final String GAME_HUDTEXT_FONT = "DejaVuSans-Bold.ttf";
	public static final String GAME_SCOREBOX_FONT = "DejaVuSans-Bold.ttf";
}
