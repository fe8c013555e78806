/*
 * Loads and hands out the common textures, tiled textures, fonts and click sound through an
 * AndEngine Engine. Each kind of resource has its own map, keyed by its enum's mKey. startLoad
 * loads the logo on the calling thread and everything else on a new thread, setting
 * loadCommonResourceReady last. Screen-specific textures are loaded and unloaded in pairs by the
 * load and unload methods. The region getters return clones.
 */
package com.nordelio.games.common.res;

import android.graphics.Color;
import android.util.Log;

import com.nordelio.games.common.CommonAnimatedSprite;
import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseFontFactory;
import com.nordelio.games.common.base.BaseStrokeFont;

import java.util.HashMap;

import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * <p>Title: 公用资源</p>
 * <p>Description: 所有游戏共用的图片(logo, loading, 推广, 按钮, 对话框)和字体. startLoad 先载入 logo,
 * 其余的在后台线程载入, 完成后 loadCommonResourceReady 为 true. 各个画面只用的图片由 load/unload*Resource 载入/卸载.</p>
 */
public class CommonResource {

	/** 字体文件(assets/fonts/ 下) */
	private static final String FONT_NAME = "DejaVuSans-Bold.ttf";

	public Engine _engine;
	public F2FGameActivity _context;
	/**
	 * Keys are unique only within one enum (several enums start at 1), so each kind of resource
	 * needs its own map.
	 */
	private HashMap<Integer, TextureRegion> msTextureRegions = new HashMap<Integer, TextureRegion>();
	private HashMap<Integer, TiledTextureRegion> msTiledTextureRegions = new HashMap<Integer, TiledTextureRegion>();
	private HashMap<Integer, BaseFont> msFont = new HashMap<Integer, BaseFont>();
	private HashMap<Integer, BaseStrokeFont> msStrokeFont = new HashMap<Integer, BaseStrokeFont>();

	/**
	 * Volatile so other threads see the value written by the loader thread. Callers should wait
	 * for true before getting anything except the logo.
	 */
	public volatile boolean loadCommonResourceReady = false;

	// 箭头(BUTTON_ARROW, 5x4): 向左 0-3 / 点击 8-12, 向右 4-7 / 点击 13-17
	public int mNormal_Left_Start_Index = 0;
	public int mNormal_Left_End_Index = 3;
	/**
	 * Tiles are numbered row by row across 5 columns, so the click range 8-12 starts in row 1
	 * (tiles 5-9) and ends in row 2.
	 */
	public int mClick_Left_Start_Index = 8;
	public int mClick_Left_End_Index = 12;
	public int mNormal_Right_Start_Index = 4;
	public int mNormal_Right_End_Index = 7;
	public int mClick_Right_Start_Index = 13;
	public int mClick_Right_End_Index = 17;

	// 音乐(BUTTON_MUSIC, 5x4): 关 0-3 / 点击 8-12, 开 4-7 / 点击 13-17
	public int mNormal_MusicOff_Start_Index = 0;
	public int mNormal_MusicOff_End_Index = 3;
	public int mClick_MusicOff_Start_Index = 8;
	public int mClick_MusicOff_End_Index = 12;
	public int mNormal_MusicOn_Start_Index = 4;
	public int mNormal_MusicOn_End_Index = 7;
	public int mClick_MusicOn_Start_Index = 13;
	public int mClick_MusicOn_End_Index = 17;

	// 普通按钮(BUTTON_NORMAL, 4x4): 每行一个按钮, 平时两帧, 点击两帧
	public int mNormal_About_Start_Index = 0;
	public int mNormal_About_End_Index = 1;
	public int mClick_About_Start_Index = 2;
	public int mClick_About_End_Index = 3;
	/**
	 * Row r of the 4-column sheet holds tiles 4r to 4r+3. Menu is row 1: tiles 4-5 for normal and
	 * 6-7 for the click.
	 */
	public int mNormal_Menu_Start_Index = 4;
	public int mNormal_Menu_End_Index = 5;
	public int mClick_Menu_Start_Index = 6;
	public int mClick_Menu_End_Index = 7;
	public int mNormal_Replay_Start_Index = 8;
	public int mNormal_Replay_End_Index = 9;
	public int mClick_Replay_Start_Index = 10;
	public int mClick_Replay_End_Index = 11;
	public int mNormal_NextLevel_Start_Index = 12;
	public int mNormal_NextLevel_End_Index = 13;
	public int mClick_NextLevel_Start_Index = 14;
	public int mClick_NextLevel_End_Index = 15;

	public enum TEXTURE {
		/**
		 * Keys 1 to 14 are distinct, and mValue is the asset path passed to TextureRegionFactory.
		 */
		LOGO(1, "CommonResource/logo/logo.png"),
		LOADING_BG(2, "CommonResource/loading/loading_bg.png"),
		LOADING_TEXT(3, "CommonResource/loading/loading_text.png"),
		PROMOTION_BG(4, "CommonResource/promotion/promotion_bg.png"),
		PROMOTION_LINKPIC(5, "CommonResource/promotion/promotion_link.png"),
		BUTTON_FACEBOOK(6, "CommonResource/buttons/facebook.png"),
		BUTTON_TWITTER(7, "CommonResource/buttons/twitter.png"),
		BUTTON_INVITE(8, "CommonResource/buttons/invite.png"),
		LOGOUT_GAME(9, "CommonResource/buttons/logout.png"),
		BUTTON_SHOP(10, "CommonResource/buttons/shop.png"),
		GAME_DIALOG_BG(11, "CommonResource/dialog/dialog_bg.png"),
		GAME_NEW_RECORD(12, "CommonResource/dialog/new_record.png"),
		STAR_LINGHT(13, "CommonResource/dialog/star_light.png"),
		STAR_UNLINGHT(14, "CommonResource/dialog/star_unlight.png");

		public final int mKey;
		public final String mValue;

		TEXTURE(int pKey, String pValue) {
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}

	public enum TILEDTURE {
		/**
		 * mColumns × mRows cuts the image into equal tiles, for example 4 × 4 gives tiles 0-15.
		 */
		BUTTON_NORMAL(1, "CommonResource/buttons/button_normal.png", 4, 4),
		BUTTON_MUSIC(2, "CommonResource/buttons/button_music.png", 5, 4),
		BUTTON_ARROW(3, "CommonResource/buttons/button_arrow.png", 5, 4);

		public final int mKey;
		public final String mValue;
		public final int mColumns, mRows;

		TILEDTURE(int pKey, String pValue, int pColumns, int pRows) {
			this.mKey = pKey;
			this.mValue = pValue;
			this.mColumns = pColumns;
			this.mRows = pRows;
		}
	}

	public enum FONT {
		/**
		 * mSize is the design size; it is multiplied by RALE_SAMALL_VALUE when the font is
		 * created.
		 */
		DIALOG_CONTEXT(1, 22),
		HUD_CONTEXT(2, 22);

		public final int mKey;
		public final int mSize;

		FONT(int pKey, int pSize) {
			this.mKey = pKey;
			this.mSize = pSize;
		}
	}

	public enum STROKEFONT {
		/**
		 * Outline fonts also get a stroke width of 2, scaled the same way as the size.
		 */
		DIALOG_TITLE(1, 30),
		DIALOG_CONTENT(2, 22),
		DIALOG_TIP(3, 18);

		public final int mKey;
		public final int mSize;

		STROKEFONT(int pKey, int pSize) {
			this.mKey = pKey;
			this.mSize = pSize;
		}
	}

	public CommonResource(Engine pEngine, F2FGameActivity pContext) {
		_engine = pEngine;
		_context = pContext;
	}

	/** logo 马上载入(LogoScene 要用), 其余的在后台线程载入 */
	public void startLoad() {
		// Loaded synchronously, so the logo is in the map before startLoad returns.
		loadTexture(TEXTURE.LOGO);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The remaining maps are filled on this thread while the caller goes on.
				loadCommonResource();
			}
		}).start();
	}

	private void loadCommonResource() {
		loadTexture(TEXTURE.LOADING_BG);
		loadTexture(TEXTURE.LOADING_TEXT);
		loadTexture(TEXTURE.PROMOTION_BG);
		loadTexture(TEXTURE.PROMOTION_LINKPIC);
		loadTexture(TEXTURE.BUTTON_FACEBOOK);
		loadTexture(TEXTURE.BUTTON_TWITTER);
		loadTexture(TEXTURE.BUTTON_INVITE);
		loadTexture(TEXTURE.BUTTON_SHOP);
		loadTexture(TEXTURE.GAME_DIALOG_BG);
		for (TILEDTURE tiled : TILEDTURE.values()) {
			// Each sheet gets its own 512×512 texture, with the image placed at (0, 0).
			final Texture texture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			msTiledTextureRegions.put(tiled.mKey, TextureRegionFactory.createTiledFromAsset(texture, _context, tiled.mValue, 0, 0, tiled.mColumns, tiled.mRows));
			_engine.getTextureManager().loadTexture(texture);
		}
		// Set before any font is made; the path is static, so it applies to every BaseFontFactory
		// call afterwards.
		BaseFontFactory.setAssetBasePath("fonts/");
		for (FONT font : FONT.values()) {
			final Texture texture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// DIALOG_CONTEXT at scale 1.5 gives a white 33-pixel font.
			BaseFont baseFont = BaseFontFactory.createFromAsset(texture, _context, FONT_NAME, font.mSize, true, Color.WHITE, CommonConst.RALE_SAMALL_VALUE);
			msFont.put(font.mKey, baseFont);
			_engine.getTextureManager().loadTexture(texture);
			// The font is registered with the font manager as well as having its texture loaded.
			_engine.getFontManager().loadFont(baseFont);
		}
		for (STROKEFONT font : STROKEFONT.values()) {
			final Texture texture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// White fill with a black outline of 2 × scale, for example 3 pixels at 1.5.
			BaseStrokeFont strokeFont = BaseFontFactory.createStrokeFromAsset(texture, _context, FONT_NAME, font.mSize, true, Color.WHITE, 2, Color.BLACK, CommonConst.RALE_SAMALL_VALUE);
			msStrokeFont.put(font.mKey, strokeFont);
			_engine.getTextureManager().loadTexture(texture);
			_engine.getFontManager().loadFont(strokeFont);
		}
		try {
			CommonAnimatedSprite.sClickSound = SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, "CommonResource/sound/click.mp3");
		} catch (Exception e) {
			// On failure sClickSound is left unchanged, and CommonAnimatedSprite checks it for
			// null before playing.
			Log.e("CommonResource", e.toString());
		}
		// Written last, so true means every step above has run.
		loadCommonResourceReady = true;
	}

	private void loadTexture(TEXTURE pTexture) {
		// Each TEXTURE gets its own 1024×512 texture, which lets unloadTexture free it without
		// affecting the others.
		final Texture texture = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		msTextureRegions.put(pTexture.mKey, TextureRegionFactory.createFromAsset(texture, _context, pTexture.mValue, 0, 0));
		_engine.getTextureManager().loadTexture(texture);
	}

	private void unloadTexture(TEXTURE pTexture) {
		// Removing the key means the getter no longer finds it. A missing key does nothing, so a
		// second unload is harmless.
		TextureRegion region = msTextureRegions.remove(pTexture.mKey);
		if (region != null) {
			_engine.getTextureManager().unloadTexture(region.getTexture());
		}
	}

	public void unloadLogoTextures() {
		unloadTexture(TEXTURE.LOGO);
	}

	public void unLoadPromotionSource() {
		unloadTexture(TEXTURE.PROMOTION_BG);
		unloadTexture(TEXTURE.PROMOTION_LINKPIC);
	}

	/** 主菜单: 退出按钮 */
	public void loadMenuResource() {
		loadTexture(TEXTURE.LOGOUT_GAME);
	}

	public void unLoadMenuResource() {
		unloadTexture(TEXTURE.LOGOUT_GAME);
	}

	/** 游戏: 过关对话框的新纪录和星星 */
	public void loadGameResource() {
		loadTexture(TEXTURE.GAME_NEW_RECORD);
		loadTexture(TEXTURE.STAR_LINGHT);
		loadTexture(TEXTURE.STAR_UNLINGHT);
	}

	public void unloadGameResource() {
		unloadTexture(TEXTURE.GAME_NEW_RECORD);
		unloadTexture(TEXTURE.STAR_LINGHT);
		unloadTexture(TEXTURE.STAR_UNLINGHT);
	}

	/** 公用的级别画面(LevelScene)只用公用的按钮, 没有自己的图片 */
	public void loadLevelResource() {
	}

	public void unloadLevelResource() {
	}

	/** 更多游戏画面(MoreGameScene)只用公用的按钮, 没有自己的图片 */
	public void loadMoreGameResource() {
	}

	public void unloadMoreGameResource() {
	}

	public BaseFont getBaseFontByKey(final int pKey) {
		// null when the key has not been loaded yet.
		return msFont.get(pKey);
	}

	public BaseStrokeFont getStrokeFontByKey(final int pKey) {
		return msStrokeFont.get(pKey);
	}

	public TextureRegion getTextureRegionByKey(final int pKey) {
		// The texture must be loaded and not yet unloaded, or get returns null before clone. Each
		// caller gets its own region copy.
		return msTextureRegions.get(pKey).clone();
	}

	public TiledTextureRegion getTiledTextureRegionByKey(final int pKey) {
		// Same rule as above: the loader thread must have finished, since it fills the tiled map.
		return msTiledTextureRegions.get(pKey).clone();
	}
}
