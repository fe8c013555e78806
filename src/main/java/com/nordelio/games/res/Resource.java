/*
 * Loads AndEngine textures, tiled regions, fonts, music, sounds, one Android bitmap and one TMX
 * level map, and hands them out by integer key from one HashMap per kind. Each enum constant pairs
 * a map key with an asset path. A loader builds a Texture, places one or more images at fixed
 * pixel offsets, registers the texture with the engine's texture manager and stores the regions
 * under the enum keys. The load*Resource methods wrap loaders behind ready flags, and the start*
 * methods run them on a new thread. Most unload calls read the stored region without a null check,
 * so they expect the matching loader to have run, and releaseResource drops every map so later
 * reads throw NullPointerException.
 */
package com.nordelio.games.res;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.base.BaseFont;
import com.nordelio.games.common.base.BaseFontFactory;
import com.nordelio.games.common.base.BaseStrokeFont;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXLoader;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTileSet;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTiledMap;
import org.anddev.andengine.entity.layer.tiled.tmx.util.exception.TMXLoadException;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * One instance owns all cached assets; the maps are filled from whichever thread runs a loader,
 * including the threads the start* methods create, and the class adds no locking of its own.
 */
public class Resource {
	
	/**
	 * Source of the texture, font, music and sound managers that the loaders register assets with.
	 */
	public Engine _engine;
	/**
	 * Asset source for every factory call and for the AssetManager, and holder of the level and
	 * inside indexes that loadTmxTiledMap turns into a file name.
	 */
	public F2FGameActivity _context;
	/**
	 * Single regions keyed by TEXTURE.mKey. Several keys can point at regions of one shared
	 * Texture, such as GAME_ROLE and PIG_EAT1 to PIG_EAT3, so unloading the texture through one
	 * key frees the image for all of them.
	 */
	private HashMap<Integer, TextureRegion> msTextureRegions = new HashMap<Integer, TextureRegion>();
	private HashMap<Integer, TextureRegion[]> msArrayTextureRegions = new HashMap<Integer, TextureRegion[]>();
	/**
	 * Tiled regions keyed by TILEDTURE.mKey; these keys overlap TEXTURE keys in value (both enums
	 * use 1 and 2), which does no harm because each kind has its own map.
	 */
	private HashMap<Integer, TiledTextureRegion> msTiledTextureRegions = new HashMap<Integer, TiledTextureRegion>();
	private HashMap<Integer, TiledTextureRegion[]> msArrayTiledTextureRegions = new HashMap<Integer, TiledTextureRegion[]>();
	/**
	 * Music keyed by MUSICTURE.mKey; an entry is missing when loadMusic failed, and playMusic and
	 * pauseMusic check for that.
	 */
	private HashMap<Integer, Music> msMusic = new HashMap<Integer, Music>();
	/**
	 * Sounds keyed by SOUNDTURE.mKey; loadSound fills it inside one try block, so a failure part
	 * way leaves only the sounds loaded before it.
	 */
	private HashMap<Integer, Sound> msSound = new HashMap<Integer, Sound>();
	/**
	 * Fonts keyed by FONT.mKey and filled by loadFont, each font on its own texture.
	 */
	private HashMap<Integer, BaseFont> msFont = new HashMap<Integer, BaseFont>();
	private HashMap<Integer, BaseStrokeFont> msStrokeFont = new HashMap<Integer, BaseStrokeFont>();
	/**
	 * Plain Android bitmaps rather than GL textures, filled by loadBitMap.
	 */
	private HashMap<Integer, Bitmap> msBitmap = new HashMap<Integer, Bitmap>();
	private HashMap<Integer, Drawable> msDrawable = new HashMap<Integer, Drawable>();
	/**
	 * TMX maps; only the key TILEDMAP.TILEDMAP.mKey (0) is used, so one level map is held at a
	 * time.
	 */
	private HashMap<Integer, TMXTiledMap> msTmxTiledMap = new HashMap<Integer, TMXTiledMap>();
	public Resource _instance;
	public boolean loadLogoResourceReady = false;
	/**
	 * Set true by loadMainMenuResource after its loader returns; this class never sets it back to
	 * false, so after unloadMenuTextures the guarded loader will not run again.
	 */
	public boolean loadMainMenuResourceReady = false;
	/**
	 * Same rule for loadGameResource; unloadGameTextures leaves it true.
	 */
	public boolean loadGameResourceReady = false;
	public boolean loadLoadingResourceReady = false;
	public boolean loadLevelOptionResourceReady = false;
	public boolean loadSubLevelOptionResourceReady = false;
	/**
	 * Set by loadCommonResource once fonts, buttons, bitmap, music and sounds have been attempted.
	 */
	public boolean loadCommonResourceReady = false;
	/**
	 * Gates startLoadCommonResource, startLoadMainMenuResource and startLoadGameResource, which do
	 * nothing while it is false; startLoad ignores it.
	 */
	public  boolean enableReleaseResource = false;

	/**
	 * Keys are grouped in bands of hundreds, but they only need to be distinct within this enum,
	 * since every lookup goes through mKey and not the ordinal.
	 */
	public enum TEXTURE {
		GAME_BACKGROUND(1, "textures/background/game_bg.png"),
		BUTTON_STARTGAME(2, "textures/buttons/playButton.png"),
		
		GAME_SCOREBOX(101,"textures/gameentity/scoreBox.png"),
		GAME_COMBO(102,"textures/gameentity/combo.png"),
		GAME_COMPLETE(103,"textures/gameentity/complete.png"),
		GAME_PARTICLETILE(104,"textures/gameentity/particleTile.png"),
		GAME_GAMECOMPLETELIGHT(105,"textures/gameentity/gameoverLight.png"),
		GAME_GAMECOMPLETEPIG(106,"textures/gameentity/gamecompletePig.png"),
		GAME_GAMECOMPLETETEXT(107,"textures/gameentity/gameoverText.png"),
		GAME_GAMECOMPLETETHEEND(108,"textures/gameentity/theEndtext.png"),
		
		GAME_ROLE(201,"textures/gameentity/game_role.png"),
		PIG_EAT1(202,"textures/gameentity/pig_eatface1.png"),
		PIG_EAT2(203,"textures/gameentity/pig_eatface2.png"),
		PIG_EAT3(204,"textures/gameentity/pig_eatface3.png"),
		
		STICK(301,"textures/gameentity/stick.png"),
		CLOCK(302,"textures/gameentity/clock.png"),
		CIRCLE(303,"textures/gameentity/circle.png"),
		TRIANGLE(304,"textures/gameentity/triangle.png"),
		GEAR(305,"textures/gameentity/gear.png"),
		POT(306,"textures/gameentity/pot.png"),
		
		SUBLEVEL_BG(401, "CommonResource/background/sublevel_bg.png"),
		SUBLEVEL_ROLE(402, "CommonResource/background/sublevel_role.png"),
		SKIP_BUTTON(408,"textures/gameentity/button_next.png"),
		SUBLEVEL_GOLD(409, "CommonResource/background/sublevel_gold.png"),
		SUBLEVEL_SILVER(410, "CommonResource/background/sublevel_silver.png"),
		SUBLEVEL_FLOOR(411, "CommonResource/background/sublevel_floor.png"),
		SUBLEVEL_GOLDSCORE(412, "CommonResource/background/sublevel_goldscore.png"),
		
		/**
		 * A format pattern rather than a file name: loadBgIntroduction fills %d with startNum + 1,
		 * so startNum 0 loads introduction1.png.
		 */
		BG_INTRODUCTION(501, "textures/gameentity/introduction/introduction%d.png"),
		
		GAME_GAMEOVERDOLG(504, "textures/background/gameoverDolg.png"),
		GAME_HUDBG(601, "textures/background/HudSceneBg.png"),
		BRICK(602,"textures/gameentity/brick.png"),
		HOLLOWCIRCLE(603,"textures/gameentity/hollowcircle.png"),
		HOLLOWSQUARE(604,"textures/gameentity/hollowsquare.png"),
		RECTANGLE(605,"textures/gameentity/rectangle.png"),
		SQUARE(606,"textures/gameentity/square.png"),
		GAME_ScoreBoxFore(607,"textures/gameentity/scoreBoxFore.png"),
		HUD_PIG(608,"textures/gameentity/hudpig.png"),
		WALL(609,"textures/gameentity/wall.png"),
		
		GAME_PARTICLE0(610,"textures/background/particle0.png"),
		GAME_PARTICLE1(611,"textures/background/particle1.png"),
		GAME_PARTICLE2(612,"textures/background/particle2.png"),
		GAME_PARTICLE3(613,"textures/background/particle3.png"),
		GAME_PARTICLE4(614,"textures/background/particle4.png"),
		GAME_PARTICLE5(615,"textures/background/particle5.png"),
		GAME_PARTICLE6(616,"textures/background/particle6.png")
		;
		
		/**
		 * mKey is the msTextureRegions key; mValue is the asset path handed to
		 * TextureRegionFactory.createFromAsset.
		 */
		public final int mKey;
		public final String mValue;
		
		TEXTURE(int pKey, String pValue) {
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}
	

	/**
	 * Images cut into a grid of equal tiles by createTiledFromAsset, with the column and row
	 * counts kept in the loaders. Keys are out of order, as BUTTON_LEFT with 2 after ABSORB with 4
	 * shows, and only have to be unique.
	 */
	public enum TILEDTURE {
		FOOD(1, "textures/gameentity/food.png"),
		GAME_CLIP(3, "textures/gameentity/clip.png"),
		ABSORB(4, "textures/gameentity/absorb.png"),
		/**
		 * Loaded under this one key by both loadButtons and loadSublevelTextures, onto textures of
		 * different heights.
		 */
		BUTTON_LEFT(2, "CommonResource/background/sublevel/left_right_group.png"),
		MENUPIG(8,"textures/background/menuPig.png"),
		CONNON(6, "textures/gameentity/connon.png"),
		STARTBUTTON_LEFT_RIGHT(9, "textures/buttons/startbutton_left_right.png"),
		STARTBUTTON_START(10, "textures/buttons/startbutton_start.png"),
		FOOD_BREAK(11, "textures/gameentity/foodbreak.png"),
		GAME_GAMEOVERPIG(15, "textures/gameentity/gameoverPig.png")
		;
		
		/**
		 * mKey is the msTiledTextureRegions key; mValue is the asset path for
		 * createTiledFromAsset.
		 */
		public final int mKey;
		public final String mValue;
		
		TILEDTURE(int pKey, String pValue) {
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}
	
	/**
	 * Decoded with Android's BitmapFactory from an asset stream, so it stays a Bitmap and is not
	 * uploaded as a texture.
	 */
	public enum BITMAP {
		FACEBOOK(0, "CommonResource/buttons/facebook.png")
		;
		
		public final int mKey;
		public final String mValue;
		
		BITMAP(int pKey, String pValue) {
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}


	/**
	 * Streamed music; loadMusic turns looping on for it.
	 */
	public enum MUSICTURE {
		BACKGROUD_MUSIC(0, "audio/music/backmusic.mp3")
		;
		
		public final int mKey;
		public final String mValue;
		
		MUSICTURE(int pKey, String pValue) {
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}

	
	/**
	 * Keys 7 and 8 are listed out of order; only mKey matters for lookups.
	 */
	public enum SOUNDTURE {
		CANNON_SOUND(0,"audio/sound/cannon.mp3"),
		INBOX_SOUND(1, "audio/sound/inbox.mp3"),
		EAT_SOUND(2,"audio/sound/eat.mp3"),
		SOUND_ABSORD(3,"audio/sound/absord.mp3"),
		SOUND_ADDLIFE(4,"audio/sound/addlife.mp3"),
		SOUND_LIMITED_TIME(5,"audio/sound/time.mp3"),
		SOUND_PASSLEVEL(6, "audio/sound/passlevel.mp3"),
		SOUND_NOPASS(8, "audio/sound/nopass.mp3"),
		SOUND_BUTTON(7, "audio/sound/button.mp3"),
		SOUND_GAMEOVERANIMATE(9,"audio/sound/gameoveranimate.mp3")
		;
		
		public final int mKey;
		public final String mValue;
		
		SOUNDTURE(int pKey, String pValue) {
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}
	
	public enum STROKEFONT {
		MAINMENU_TITLE(0),
		;
		
		public final int mKey;
		
		STROKEFONT(int pKey) {
			this.mKey = pKey;
		}
	}
	
	/**
	 * Keys only: loadFont picks the font file and size for each key from FontConst constants.
	 */
	public enum FONT {
		GAMEOVER_TITLE(10),
		GAMEOVER_FAIL_TEXT(11),
		GAMEOVER_SUCCESS_TEXT(12),
		GAMEOVER_BUTTON(13),
		GAME_HUDTEXT(14),
		SCORE_BOX(15),
		;
		
		public final int mKey;
		
		FONT(int pKey) {
			this.mKey = pKey;
		}
	}
	
	/**
	 * The pattern takes the level index and the inside index, each plus one; level index 0 with
	 * inside index 2 gives config/tmx/tmxlevel1_3.tmx.
	 */
	public enum TILEDMAP {
		TILEDMAP(0, "config/tmx/tmxlevel%d_%d.tmx")
		;
		
		public final int mKey;
		public final String mValue;
		
		TILEDMAP(int pKey, String pValue) {
			this.mKey = pKey;
			this.mValue = pValue;
		}
	}
	
	/**
	 * Only stores the references; nothing is loaded until a load method runs, so before that the
	 * getters return null or throw.
	 */
	public Resource(Engine pEngine, F2FGameActivity pContext){
		_engine = pEngine;
		_context = pContext;
	}
	
	/**
	 * The flag is set only after loadMenuTextures returns, so if that throws the flag stays false
	 * and the next call tries again.
	 */
	public void loadMainMenuResource(){
		if(!loadMainMenuResourceReady){
			loadMenuTextures();
			loadMainMenuResourceReady = true;
		}
	}
	
	/**
	 * Clears the active BufferObjectManager first, then unloads the menu atlas through
	 * GAME_BACKGROUND; BUTTON_STARTGAME lives on that same atlas, so its entry is only removed.
	 * Throws NullPointerException if the menu textures are not loaded, and leaves
	 * loadMainMenuResourceReady true.
	 */
	public void unloadMenuTextures() {
		BufferObjectManager.getActiveInstance().clear();
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.GAME_BACKGROUND.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.GAME_BACKGROUND.mKey);
		msTextureRegions.remove(TEXTURE.BUTTON_STARTGAME.mKey);
		_engine.getTextureManager().unloadTexture(msTiledTextureRegions.get(TILEDTURE.MENUPIG.mKey).getTexture());
		msTiledTextureRegions.remove(TILEDTURE.MENUPIG.mKey);
		// Only a request to the runtime to collect the dropped regions; the VM may ignore it.
		System.gc();
	}
	
	/**
	 * Same guard as loadMainMenuResource; the TMX map is not part of it and comes from
	 * loadTmxTiledMap.
	 */
	public void loadGameResource(){
		if(!loadGameResourceReady){
			loadGameTextures();
			loadGameResourceReady = true;
		}
	}
	/**
	 * Runs the common loaders in a fixed order. loadBitMap, loadMusic and loadSound catch their
	 * own errors, so their failures still end with the flag set; an unchecked exception from
	 * loadFont or loadButtons escapes and leaves the flag false for a retry.
	 */
	public void loadCommonResource(){
		if(!loadCommonResourceReady){
		    loadFont();
		    loadButtons();
		    loadStrokeFont();
		    loadBitMap();
		    loadMusic();
		    loadSound();
		    loadCommonResourceReady = true;
		}
	}
	
	/**
	 * Starts the common load on a fresh thread and returns at once, with no check of
	 * enableReleaseResource and no catch; loadCommonResourceReady shows when the load has
	 * finished.
	 */
	public void startLoad() {
		new Thread(new Runnable(){

			@Override
			public void run() {
				loadCommonResource();
			}}).start();
	}
	
	/**
	 * Same as startLoad but only when enableReleaseResource is true, and any exception is printed
	 * instead of escaping the thread.
	 */
	public void startLoadCommonResource(){
		if(enableReleaseResource){
			new Thread(new Runnable(){

				@Override
				public void run() {
					try {
						loadCommonResource();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}}).start();
		}
		
	}
	/**
	 * On the new thread, runs releaseGameResource and then the guarded menu load; once
	 * loadMainMenuResourceReady is true the load part does nothing.
	 */
	public void startLoadMainMenuResource(){
		if(enableReleaseResource){
			new Thread(new Runnable(){
				
				@Override
				public void run() {
					releaseGameResource();
					loadMainMenuResource();
				}}).start();
		}
		
	}
	/**
	 * Runs the menu release, the game release and then the guarded game load on one new thread, so
	 * they happen in that order.
	 */
	public void startLoadGameResource(){
		if(enableReleaseResource){
			new Thread(new Runnable(){

				@Override
				public void run() {
					releaseMainMenuResource();
					releaseGameResource();
					loadGameResource();
				}}).start();
		}
		
	}
	public void releaseLogoResource(){
		
	}
	public void releaseMainMenuResource(){
		
	}
	
	public void releaseGameResource(){
		
	}
	
	/**
	 * Drops the map references and _instance only: textures stay registered with the texture
	 * manager, and music and sounds stay unreleased unless realseMusic and realseSound ran first.
	 * Any later getter, loader or play call throws NullPointerException.
	 */
	public void releaseResource(){
		msTextureRegions = null;
		msArrayTextureRegions = null;
		msTiledTextureRegions = null;
		msArrayTiledTextureRegions = null;
		msMusic = null;
		msSound = null;
		msFont = null;
		msStrokeFont = null;
		msBitmap = null;
		msDrawable = null;
		msTmxTiledMap = null;
		_instance = null;
	}
	
	/**
	 * Returns the shared font itself, or null when loadFont has not run.
	 */
	public BaseFont getBaseFontByKey(final int pKey) {
		return msFont.get(pKey);
	}
	
	public BaseStrokeFont getStrokeFontByKey(final int pKey) {
		return msStrokeFont.get(pKey);
	}
	/**
	 * Returns a clone of the stored region, so changes to the returned region leave the cached one
	 * as it was; a missing key throws NullPointerException because clone is called on null.
	 */
	public TextureRegion getTextureRegionByKey(final int pKey) {
		return msTextureRegions.get(pKey).clone();
	}
	/**
	 * Same rule as getTextureRegionByKey: a clone on success, NullPointerException for a missing
	 * key.
	 */
	public TiledTextureRegion getTiledTextureRegionByKey(final int pKey) {
		return msTiledTextureRegions.get(pKey).clone();
	}
	/**
	 * Clones only the array, which in Java is shallow: the regions inside are the same objects as
	 * in the cache.
	 */
	public TiledTextureRegion[] getArrayTiledTextureRegionByKey(final int pKey) {
		return msArrayTiledTextureRegions.get(pKey).clone();
	}
	public TextureRegion[] getArrayTextureRegionByKey(final int pKey) {
		return msArrayTextureRegions.get(pKey).clone();
	}
	/**
	 * Null when the key is absent or when BitmapFactory could not decode the asset.
	 */
	public Bitmap getBitmapByKey(final int pKey) {
		return msBitmap.get(pKey);
	}
	public Drawable getDrawableByKey(final int pKey) {
		return msDrawable.get(pKey);
	}
	/**
	 * Null when loadSound did not reach this sound.
	 */
	public  Sound getSoundByKey(final int pKey) {
		return msSound.get(pKey);
	}
	public Music getMusicByKey(final int pKey) {
		return msMusic.get(pKey);
	}
	/**
	 * Null until loadTmxTiledMap has succeeded, and again after unloadGameTextures removes the
	 * entry.
	 */
	public TMXTiledMap getTmxTiledMapByKey(int pKey) {
		return msTmxTiledMap.get(pKey);
	}

	/**
	 * Not guarded: each direct call builds new textures and replaces the map entries;
	 * loadMainMenuResource is the guarded entry point.
	 */
	public void loadMenuTextures() {
		final Texture mMenuTexture1 = new Texture(1024, 1024, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.GAME_BACKGROUND.mKey, TextureRegionFactory.createFromAsset(mMenuTexture1, _context, TEXTURE.GAME_BACKGROUND.mValue, 0, 0));
		// The start button sits 480 px below the background in the 1024 x 1024 atlas, so the
		// background image must be at most 480 px tall and the button at most 544 px (1024 - 480)
		// tall to keep them apart.
		msTextureRegions.put(TEXTURE.BUTTON_STARTGAME.mKey, TextureRegionFactory.createFromAsset(mMenuTexture1, _context, TEXTURE.BUTTON_STARTGAME.mValue, 0, 480));
		_engine.getTextureManager().loadTextures(mMenuTexture1);
		
		final Texture mMenuPigTexture = new Texture(512, 256, TextureOptions.DEFAULT);
		// Two columns and one row, so each tile is half the image width; a 512 px wide image gives
		// 256 px tiles.
		msTiledTextureRegions.put(TILEDTURE.MENUPIG.mKey, TextureRegionFactory.createTiledFromAsset(mMenuPigTexture, _context, TILEDTURE.MENUPIG.mValue, 0, 0, 2,1));
		_engine.getTextureManager().loadTextures(mMenuPigTexture);
	}
	
	/**
	 * startNum is zero-based, so startNum 2 loads introduction3.png. The new region replaces the
	 * BG_INTRODUCTION entry without unloading the texture of the region it replaces;
	 * unloadBgIntroduction is what frees that texture.
	 */
	public void loadBgIntroduction(int startNum) {
		Texture mTextureIntroduction = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegion inroduction = TextureRegionFactory.createFromAsset(mTextureIntroduction, _context, String.format(TEXTURE.BG_INTRODUCTION.mValue, startNum+1), 0, 0);
		_engine.getTextureManager().loadTexture(mTextureIntroduction);
		msTextureRegions.put(TEXTURE.BG_INTRODUCTION.mKey, inroduction);
		System.gc();
	}
	
	/**
	 * Not guarded by a flag; loadGameResource is the guarded entry point. Each block creates one
	 * atlas, places its images and loads it, and unloadGameTextures frees each atlas once through
	 * one of its keys, so an image added here needs a matching unload there.
	 */
	public void loadGameTextures() {
		final Texture mFoodTexture = new Texture(1024, 512, TextureOptions.DEFAULT);
		// 4 columns by 3 rows give 12 equal food tiles.
		msTiledTextureRegions.put(TILEDTURE.FOOD.mKey, TextureRegionFactory.createTiledFromAsset(mFoodTexture, _context, TILEDTURE.FOOD.mValue, 0, 0, 4, 3));
		_engine.getTextureManager().loadTextures(mFoodTexture);
		
		final Texture mAbsorbTexture = new Texture(1024, 512, TextureOptions.DEFAULT);
		msTiledTextureRegions.put(TILEDTURE.ABSORB.mKey, TextureRegionFactory.createTiledFromAsset(mAbsorbTexture, _context, TILEDTURE.ABSORB.mValue, 0, 0, 2, 1));
		_engine.getTextureManager().loadTextures(mAbsorbTexture);
		
		final Texture mGameClipTexture = new Texture(512, 256, TextureOptions.DEFAULT);
		msTiledTextureRegions.put(TILEDTURE.GAME_CLIP.mKey, TextureRegionFactory.createTiledFromAsset(mGameClipTexture, _context, TILEDTURE.GAME_CLIP.mValue, 0, 0, 3,1));
		_engine.getTextureManager().loadTextures(mGameClipTexture);
		
		final Texture mConnonTexture = new Texture(512, 256, TextureOptions.DEFAULT);
		// Six columns and one row, so each tile is one sixth of the image width.
		msTiledTextureRegions.put(TILEDTURE.CONNON.mKey, TextureRegionFactory.createTiledFromAsset(mConnonTexture, _context, TILEDTURE.CONNON.mValue, 0, 0, 6, 1));
		_engine.getTextureManager().loadTextures(mConnonTexture);
		
		final Texture mStart_left_right_Texture = new Texture(512, 256, TextureOptions.DEFAULT);
		msTiledTextureRegions.put(TILEDTURE.STARTBUTTON_LEFT_RIGHT.mKey, TextureRegionFactory.createTiledFromAsset(mStart_left_right_Texture, _context, TILEDTURE.STARTBUTTON_LEFT_RIGHT.mValue, 0, 0, 4, 1));
		_engine.getTextureManager().loadTextures(mStart_left_right_Texture);
		
		final Texture mStart_startTexture = new Texture(256, 256, TextureOptions.DEFAULT);
		msTiledTextureRegions.put(TILEDTURE.STARTBUTTON_START.mKey, TextureRegionFactory.createTiledFromAsset(mStart_startTexture, _context, TILEDTURE.STARTBUTTON_START.mValue, 0, 0, 2, 1));
		_engine.getTextureManager().loadTextures(mStart_startTexture);
		
		final Texture mGameoverPigTexture = new Texture(512, 512, TextureOptions.DEFAULT);
		// 3 columns by 3 rows give 9 tiles.
		msTiledTextureRegions.put(TILEDTURE.GAME_GAMEOVERPIG.mKey, TextureRegionFactory.createTiledFromAsset(mGameoverPigTexture, _context, TILEDTURE.GAME_GAMEOVERPIG.mValue, 0, 0, 3, 3));
		_engine.getTextureManager().loadTextures(mGameoverPigTexture);
		
		
		final Texture mGameRoleTexture = new Texture(1024, 256, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.GAME_ROLE.mKey, TextureRegionFactory.createFromAsset(mGameRoleTexture, _context, TEXTURE.GAME_ROLE.mValue, 0, 0));
		// The four role images sit 145 px apart (0, 145, 290, 435), so each of the first three
		// must be at most 145 px wide and the last at most 589 px (1024 - 435) wide.
		msTextureRegions.put(TEXTURE.PIG_EAT1.mKey, TextureRegionFactory.createFromAsset(mGameRoleTexture, _context, TEXTURE.PIG_EAT1.mValue, 145, 0));
		msTextureRegions.put(TEXTURE.PIG_EAT2.mKey, TextureRegionFactory.createFromAsset(mGameRoleTexture, _context, TEXTURE.PIG_EAT2.mValue, 290, 0));
		msTextureRegions.put(TEXTURE.PIG_EAT3.mKey, TextureRegionFactory.createFromAsset(mGameRoleTexture, _context, TEXTURE.PIG_EAT3.mValue, 435, 0));
		_engine.getTextureManager().loadTextures(mGameRoleTexture);
		
		final Texture mStickTexture = new Texture(256, 128, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.STICK.mKey, TextureRegionFactory.createFromAsset(mStickTexture, _context, TEXTURE.STICK.mValue, 0, 0));
		_engine.getTextureManager().loadTextures(mStickTexture);
		
		// A 512 x 512 atlas laid out as a 3 x 3 grid of 150 px cells, with columns and rows at 0,
		// 150 and 300 and eight cells used; the far edge 300 + 150 = 450 stays inside 512.
		final Texture m150X150Texture = new Texture(512, 512, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.CIRCLE.mKey, TextureRegionFactory.createFromAsset(m150X150Texture, _context, TEXTURE.CIRCLE.mValue, 0, 0));
		msTextureRegions.put(TEXTURE.CLOCK.mKey, TextureRegionFactory.createFromAsset(m150X150Texture, _context, TEXTURE.CLOCK.mValue, 150, 0));
		msTextureRegions.put(TEXTURE.TRIANGLE.mKey, TextureRegionFactory.createFromAsset(m150X150Texture, _context, TEXTURE.TRIANGLE.mValue, 300, 0));
		msTextureRegions.put(TEXTURE.GEAR.mKey, TextureRegionFactory.createFromAsset(m150X150Texture, _context, TEXTURE.GEAR.mValue, 0, 150));
		msTextureRegions.put(TEXTURE.HOLLOWCIRCLE.mKey, TextureRegionFactory.createFromAsset(m150X150Texture, _context, TEXTURE.HOLLOWCIRCLE.mValue, 150, 150));
		msTextureRegions.put(TEXTURE.HOLLOWSQUARE.mKey, TextureRegionFactory.createFromAsset(m150X150Texture, _context, TEXTURE.HOLLOWSQUARE.mValue, 300, 150));
		msTextureRegions.put(TEXTURE.SQUARE.mKey, TextureRegionFactory.createFromAsset(m150X150Texture, _context, TEXTURE.SQUARE.mValue, 0, 300));
		msTextureRegions.put(TEXTURE.WALL.mKey, TextureRegionFactory.createFromAsset(m150X150Texture, _context, TEXTURE.WALL.mValue, 150, 300));
		_engine.getTextureManager().loadTextures(m150X150Texture);
		
		final Texture mPotTexture = new Texture(256, 256, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.POT.mKey, TextureRegionFactory.createFromAsset(mPotTexture, _context, TEXTURE.POT.mValue, 0, 0));
		_engine.getTextureManager().loadTextures(mPotTexture);
		
		final Texture mBrickTexture = new Texture(256, 256, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.BRICK.mKey, TextureRegionFactory.createFromAsset(mBrickTexture, _context, TEXTURE.BRICK.mValue, 0, 0));
		_engine.getTextureManager().loadTextures(mBrickTexture);
		
		final Texture mRectangleTexture = new Texture(256, 256, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.RECTANGLE.mKey, TextureRegionFactory.createFromAsset(mRectangleTexture, _context, TEXTURE.RECTANGLE.mValue, 0, 0));
		_engine.getTextureManager().loadTextures(mRectangleTexture);
		
		final Texture mSkipButtonTexture = new Texture(256, 256, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.SKIP_BUTTON.mKey, TextureRegionFactory.createFromAsset(mSkipButtonTexture, _context, TEXTURE.SKIP_BUTTON.mValue, 0, 0));
		_engine.getTextureManager().loadTextures(mSkipButtonTexture);
		
		final Texture mScoreboxTexture = new Texture(256, 256, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.GAME_SCOREBOX.mKey, TextureRegionFactory.createFromAsset(mScoreboxTexture, _context, TEXTURE.GAME_SCOREBOX.mValue, 0, 0));
		_engine.getTextureManager().loadTextures(mScoreboxTexture);
	
		final Texture mComboTexture = new Texture(256, 64, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.GAME_COMBO.mKey, TextureRegionFactory.createFromAsset(mComboTexture, _context, TEXTURE.GAME_COMBO.mValue, 0, 0));
		_engine.getTextureManager().loadTextures(mComboTexture);
		
		final Texture mCompleteTexture = new Texture(1024, 128, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.GAME_COMPLETE.mKey, TextureRegionFactory.createFromAsset(mCompleteTexture, _context, TEXTURE.GAME_COMPLETE.mValue, 0, 0));
		_engine.getTextureManager().loadTextures(mCompleteTexture);
		
		final Texture mParticleTileTexture = new Texture(256, 256, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.GAME_PARTICLETILE.mKey, TextureRegionFactory.createFromAsset(mParticleTileTexture, _context, TEXTURE.GAME_PARTICLETILE.mValue, 0, 0));
		_engine.getTextureManager().loadTextures(mParticleTileTexture);
		
		final Texture mScoreboxForeTexture = new Texture(256, 256, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.GAME_ScoreBoxFore.mKey, TextureRegionFactory.createFromAsset(mScoreboxForeTexture, _context, TEXTURE.GAME_ScoreBoxFore.mValue, 0, 0));
		_engine.getTextureManager().loadTextures(mScoreboxForeTexture);
		
		final Texture mGameoverDolgTexture = new Texture(512, 512, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.GAME_GAMEOVERDOLG.mKey, TextureRegionFactory.createFromAsset(mGameoverDolgTexture, _context, TEXTURE.GAME_GAMEOVERDOLG.mValue, 0, 0));
		_engine.getTextureManager().loadTextures(mGameoverDolgTexture);
		
		final Texture mHudBgTexture = new Texture(1024, 512, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.GAME_HUDBG.mKey, TextureRegionFactory.createFromAsset(mHudBgTexture, _context, TEXTURE.GAME_HUDBG.mValue, 0, 0));
		_engine.getTextureManager().loadTextures(mHudBgTexture);
		
		final Texture mHudPigTexture = new Texture(256, 512, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.HUD_PIG.mKey, TextureRegionFactory.createFromAsset(mHudPigTexture, _context, TEXTURE.HUD_PIG.mValue, 0, 0));
		_engine.getTextureManager().loadTextures(mHudPigTexture);
		
		final Texture gameoverPigAndTextTexture = new Texture(512, 512, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.GAME_GAMECOMPLETETEXT.mKey, TextureRegionFactory.createFromAsset(gameoverPigAndTextTexture, _context, TEXTURE.GAME_GAMECOMPLETETEXT.mValue, 0, 0));
		// The pig sits 68 px below the text, so the text image must be at most 68 px tall.
		msTextureRegions.put(TEXTURE.GAME_GAMECOMPLETEPIG.mKey, TextureRegionFactory.createFromAsset(gameoverPigAndTextTexture, _context, TEXTURE.GAME_GAMECOMPLETEPIG.mValue, 0, 68));
		_engine.getTextureManager().loadTextures(gameoverPigAndTextTexture);
		
		final Texture gameoverTheEndAndLightTexture = new Texture(512, 512, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.GAME_GAMECOMPLETELIGHT.mKey, TextureRegionFactory.createFromAsset(gameoverTheEndAndLightTexture, _context, TEXTURE.GAME_GAMECOMPLETELIGHT.mValue, 0, 0));
		// The end text starts 180 px down, so the light image must be at most 180 px tall.
		msTextureRegions.put(TEXTURE.GAME_GAMECOMPLETETHEEND.mKey, TextureRegionFactory.createFromAsset(gameoverTheEndAndLightTexture, _context, TEXTURE.GAME_GAMECOMPLETETHEEND.mValue, 0, 180));
		_engine.getTextureManager().loadTextures(gameoverTheEndAndLightTexture);
		
		final Texture mPacTexture = new Texture(512, 256, TextureOptions.DEFAULT);
		// One atlas holds the 2 x 2 food-break tiles from x 0 and particles from x 256, so the
		// break image must stay within 256 px wide; the particles sit 32 px apart (256, 288, 320,
		// 352), so each is at most 32 px wide.
		msTiledTextureRegions.put(TILEDTURE.FOOD_BREAK.mKey, TextureRegionFactory.createTiledFromAsset(mPacTexture, _context, TILEDTURE.FOOD_BREAK.mValue, 0, 0, 2, 2));
		msTextureRegions.put(TEXTURE.GAME_PARTICLE0.mKey, TextureRegionFactory.createFromAsset(mPacTexture, _context, TEXTURE.GAME_PARTICLE0.mValue, 256, 0));
		msTextureRegions.put(TEXTURE.GAME_PARTICLE1.mKey, TextureRegionFactory.createFromAsset(mPacTexture, _context, TEXTURE.GAME_PARTICLE1.mValue, 288, 0));
		msTextureRegions.put(TEXTURE.GAME_PARTICLE2.mKey, TextureRegionFactory.createFromAsset(mPacTexture, _context, TEXTURE.GAME_PARTICLE2.mValue, 320, 0));
		msTextureRegions.put(TEXTURE.GAME_PARTICLE3.mKey, TextureRegionFactory.createFromAsset(mPacTexture, _context, TEXTURE.GAME_PARTICLE3.mValue, 352, 0));
		_engine.getTextureManager().loadTextures(mPacTexture);
	}
	
	/**
	 * Needs loadGameTextures and a successful loadTmxTiledMap first: the TMX entry and most
	 * regions are read without a null check, so a missing one throws NullPointerException part way
	 * and leaves the remaining textures loaded. Buffer objects are cleared before any texture is
	 * unloaded.
	 */
	public void unloadGameTextures() {
		BufferObjectManager.getActiveInstance().clear();
		// The TMX loader gave each tileset its own texture, so each one is unloaded here before
		// the map entry is dropped.
		ArrayList<TMXTileSet> tmxTileSet = msTmxTiledMap.get(TILEDMAP.TILEDMAP.mKey).getTMXTileSets();
		for(int i=0;i<tmxTileSet.size();i++){
			_engine.getTextureManager().unloadTexture(tmxTileSet.get(i).getTexture());
		}
		msTmxTiledMap.remove(TILEDMAP.TILEDMAP.mKey);
		_engine.getTextureManager().unloadTexture(msTiledTextureRegions.get(TILEDTURE.FOOD.mKey).getTexture());
		msTiledTextureRegions.remove(TILEDTURE.FOOD.mKey);
		_engine.getTextureManager().unloadTexture(msTiledTextureRegions.get(TILEDTURE.GAME_CLIP.mKey).getTexture());
		msTiledTextureRegions.remove(TILEDTURE.GAME_CLIP.mKey);
		_engine.getTextureManager().unloadTexture(msTiledTextureRegions.get(TILEDTURE.ABSORB.mKey).getTexture());
		msTiledTextureRegions.remove(TILEDTURE.ABSORB.mKey);
		_engine.getTextureManager().unloadTexture(msTiledTextureRegions.get(TILEDTURE.CONNON.mKey).getTexture());
		msTiledTextureRegions.remove(TILEDTURE.CONNON.mKey);
		
		_engine.getTextureManager().unloadTexture(msTiledTextureRegions.get(TILEDTURE.GAME_GAMEOVERPIG.mKey).getTexture());
		msTiledTextureRegions.remove(TILEDTURE.GAME_GAMEOVERPIG.mKey);
		
		_engine.getTextureManager().unloadTexture(msTiledTextureRegions.get(TILEDTURE.STARTBUTTON_LEFT_RIGHT.mKey).getTexture());
		msTiledTextureRegions.remove(TILEDTURE.STARTBUTTON_LEFT_RIGHT.mKey);
		
		_engine.getTextureManager().unloadTexture(msTiledTextureRegions.get(TILEDTURE.STARTBUTTON_START.mKey).getTexture());
		msTiledTextureRegions.remove(TILEDTURE.STARTBUTTON_START.mKey);
		
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.HUD_PIG.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.HUD_PIG.mKey);
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.CIRCLE.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.CIRCLE.mKey);
		// CLOCK through WALL share the atlas already unloaded through CIRCLE, so their entries are
		// only removed.
		msTextureRegions.remove(TEXTURE.CLOCK.mKey);
		msTextureRegions.remove(TEXTURE.GEAR.mKey);
		msTextureRegions.remove(TEXTURE.TRIANGLE.mKey);
		msTextureRegions.remove(TEXTURE.HOLLOWCIRCLE.mKey);
		msTextureRegions.remove(TEXTURE.HOLLOWSQUARE.mKey);
		msTextureRegions.remove(TEXTURE.SQUARE.mKey);
		msTextureRegions.remove(TEXTURE.WALL.mKey);
		// The introduction background is optional, so its entry is checked before unloading.
		if(msTextureRegions.get(TEXTURE.BG_INTRODUCTION.mKey)!=null){
			_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.BG_INTRODUCTION.mKey).getTexture());
			msTextureRegions.remove(TEXTURE.BG_INTRODUCTION.mKey);
		}
			
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.GAME_ROLE.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.GAME_ROLE.mKey);
		// The PIG_EAT regions lived on the role atlas unloaded just above.
		msTextureRegions.remove(TEXTURE.PIG_EAT1.mKey);
		msTextureRegions.remove(TEXTURE.PIG_EAT2.mKey);
		msTextureRegions.remove(TEXTURE.PIG_EAT3.mKey);
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.STICK.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.STICK.mKey);
		
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.POT.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.POT.mKey);
		
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.BRICK.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.BRICK.mKey);
		
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.RECTANGLE.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.RECTANGLE.mKey);
		
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.SKIP_BUTTON.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.SKIP_BUTTON.mKey);
		
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.GAME_GAMEOVERDOLG.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.GAME_GAMEOVERDOLG.mKey);
		
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.GAME_SCOREBOX.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.GAME_SCOREBOX.mKey);
	
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.GAME_COMBO.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.GAME_COMBO.mKey);
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.GAME_COMPLETE.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.GAME_COMPLETE.mKey);
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.GAME_GAMECOMPLETELIGHT.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.GAME_GAMECOMPLETELIGHT.mKey);
		// The end text shares the light atlas unloaded on the previous line.
		msTextureRegions.remove(TEXTURE.GAME_GAMECOMPLETETHEEND.mKey);
		
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.GAME_GAMECOMPLETEPIG.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.GAME_GAMECOMPLETEPIG.mKey);
		// The text shares the pig atlas unloaded on the previous line.
		msTextureRegions.remove(TEXTURE.GAME_GAMECOMPLETETEXT.mKey);
		
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.GAME_PARTICLETILE.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.GAME_PARTICLETILE.mKey);
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.GAME_ScoreBoxFore.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.GAME_ScoreBoxFore.mKey);
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.GAME_HUDBG.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.GAME_HUDBG.mKey);
		
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.GAME_PARTICLE0.mKey).getTexture());
		// GAME_PARTICLE1 to 3 and FOOD_BREAK sit on the atlas unloaded through GAME_PARTICLE0, so
		// they are only removed.
		msTextureRegions.remove(TEXTURE.GAME_PARTICLE0.mKey);
		msTextureRegions.remove(TEXTURE.GAME_PARTICLE1.mKey);
		msTextureRegions.remove(TEXTURE.GAME_PARTICLE2.mKey);
		msTextureRegions.remove(TEXTURE.GAME_PARTICLE3.mKey);
		msTextureRegions.remove(TEXTURE.GAME_PARTICLE4.mKey);
		
		msTiledTextureRegions.remove(TILEDTURE.FOOD_BREAK.mKey);
		
		System.gc();
	}
	
	/**
	 * Checks first, so it can be called whether or not loadBgIntroduction has run.
	 */
	public void unloadBgIntroduction() {
		if(msTextureRegions.get(TEXTURE.BG_INTRODUCTION.mKey)!=null){
			_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.BG_INTRODUCTION.mKey).getTexture());
			msTextureRegions.remove(TEXTURE.BG_INTRODUCTION.mKey);
		}
		System.gc();
	}
	
	/**
	 * Not guarded by a flag; each call builds and loads three new textures.
	 */
	public void loadSublevelTextures() {
		final Texture mTextureSublevelBg = new Texture(1024, 1024, TextureOptions.DEFAULT);
		msTextureRegions.put(TEXTURE.SUBLEVEL_BG.mKey, TextureRegionFactory.createFromAsset(mTextureSublevelBg, _context, TEXTURE.SUBLEVEL_BG.mValue, 0, 0));
		_engine.getTextureManager().loadTextures(mTextureSublevelBg);
		
		Texture mBackTexture = new Texture(512, 512, TextureOptions.DEFAULT);
		// The region that loadButtons put under the same key gives its texture back first.
		if(msTiledTextureRegions.get(TILEDTURE.BUTTON_LEFT.mKey)!=null)
			_engine.getTextureManager().unloadTexture(msTiledTextureRegions.get(TILEDTURE.BUTTON_LEFT.mKey).getTexture());
        // Same 5 x 4 tile grid as loadButtons, but on a 512 x 512 texture instead of 512 x 256.
        msTiledTextureRegions.put(TILEDTURE.BUTTON_LEFT.mKey, TextureRegionFactory.createTiledFromAsset(mBackTexture, _context, TILEDTURE.BUTTON_LEFT.mValue, 0, 0, 5, 4));
		_engine.getTextureManager().loadTextures(mBackTexture);
		
		final Texture mTextureSublevelRole = new Texture(512, 256, TextureOptions.DEFAULT);
		// Role, gold and silver start at x 0, 145 and 290 on the top row, and floor and gold score
		// at x 0 and 150 at y 162, so the top row must stay within 162 px tall, role and gold
		// within 145 px wide and the floor within 150 px wide.
		msTextureRegions.put(TEXTURE.SUBLEVEL_ROLE.mKey, TextureRegionFactory.createFromAsset(mTextureSublevelRole, _context, TEXTURE.SUBLEVEL_ROLE.mValue, 0, 0));
		msTextureRegions.put(TEXTURE.SUBLEVEL_FLOOR.mKey, TextureRegionFactory.createFromAsset(mTextureSublevelRole, _context, TEXTURE.SUBLEVEL_FLOOR.mValue, 0, 162));
		msTextureRegions.put(TEXTURE.SUBLEVEL_GOLD.mKey, TextureRegionFactory.createFromAsset(mTextureSublevelRole, _context, TEXTURE.SUBLEVEL_GOLD.mValue, 145, 0));
		msTextureRegions.put(TEXTURE.SUBLEVEL_GOLDSCORE.mKey, TextureRegionFactory.createFromAsset(mTextureSublevelRole, _context, TEXTURE.SUBLEVEL_GOLDSCORE.mValue, 150, 162));
		msTextureRegions.put(TEXTURE.SUBLEVEL_SILVER.mKey, TextureRegionFactory.createFromAsset(mTextureSublevelRole, _context, TEXTURE.SUBLEVEL_SILVER.mValue, 290, 0));
		_engine.getTextureManager().loadTextures(mTextureSublevelRole);
	}
	
	/**
	 * Frees the background, the role atlas and the button texture, and throws NullPointerException
	 * if any of the three entries is missing. The button entry is gone afterwards, and since
	 * loadCommonResourceReady stays true, loadCommonResource will not put it back; a BUTTON_LEFT
	 * lookup throws until loadSublevelTextures or loadButtons runs again.
	 */
	public void unloadSublevelTextures() {
		BufferObjectManager.getActiveInstance().clear();
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.SUBLEVEL_BG.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.SUBLEVEL_BG.mKey);
		_engine.getTextureManager().unloadTexture(msTextureRegions.get(TEXTURE.SUBLEVEL_ROLE.mKey).getTexture());
		msTextureRegions.remove(TEXTURE.SUBLEVEL_ROLE.mKey);
		_engine.getTextureManager().unloadTexture(msTiledTextureRegions.get(TILEDTURE.BUTTON_LEFT.mKey).getTexture());
		msTiledTextureRegions.remove(TILEDTURE.BUTTON_LEFT.mKey);
		System.gc();
	}
	
	/**
	 * The level and inside indexes come from the activity's game info, each plus one for the file
	 * name, and the loader uploads the tileset textures through the texture manager itself. On
	 * TMXLoadException the error is logged and any earlier entry stays in place; String.valueOf
	 * turns a null message into the text "null" for Log.e.
	 */
	public void loadTmxTiledMap() {
		try {
			final TMXLoader tmxLoader = new TMXLoader(_context, _context.getEngine().getTextureManager(), TextureOptions.DEFAULT);
			final TMXTiledMap mTMXTiledMap = tmxLoader.loadFromAsset(_context, String.format(TILEDMAP.TILEDMAP.mValue, _context.getMGameInfo().getMLevelIndex()+1, _context.getMGameInfo().getMInsideIndex()+1));
			msTmxTiledMap.put(TILEDMAP.TILEDMAP.mKey, mTMXTiledMap);
		} catch (final TMXLoadException tmxle) {
			Log.e("Resource", String.valueOf(tmxle.getMessage()));
		}
	}
	
	/**
	 * Any exception is logged; if creation throws, nothing is put and playMusic later does nothing
	 * for this key.
	 */
	public void loadMusic() {
		try {
			
			msMusic.put(MUSICTURE.BACKGROUD_MUSIC.mKey, MusicFactory.createMusicFromAsset(_engine.getMusicManager(), _context, MUSICTURE.BACKGROUD_MUSIC.mValue));
			msMusic.get(MUSICTURE.BACKGROUD_MUSIC.mKey).setLooping(true);
		} catch (Exception e) {
			Log.e("Resource", e.toString());
		}
	}
	
	/**
	 * All sounds share one try block, so an exception stops the rest: if INBOX_SOUND fails,
	 * EAT_SOUND stays loaded and every sound after it, down to CANNON_SOUND, is missing.
	 */
	public void loadSound() {
		try {
			
			msSound.put(SOUNDTURE.EAT_SOUND.mKey, SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.EAT_SOUND.mValue));
			msSound.put(SOUNDTURE.INBOX_SOUND.mKey, SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.INBOX_SOUND.mValue));
			msSound.put(SOUNDTURE.SOUND_ABSORD.mKey, SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.SOUND_ABSORD.mValue));
			msSound.put(SOUNDTURE.SOUND_ADDLIFE.mKey, SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.SOUND_ADDLIFE.mValue));
			msSound.put(SOUNDTURE.SOUND_LIMITED_TIME.mKey, SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.SOUND_LIMITED_TIME.mValue));
			// Looping, so once played it repeats until pauseSound or realseSound stops it.
			msSound.get(SOUNDTURE.SOUND_LIMITED_TIME.mKey).setLooping(true);
			msSound.put(SOUNDTURE.SOUND_PASSLEVEL.mKey, SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.SOUND_PASSLEVEL.mValue));
			msSound.put(SOUNDTURE.SOUND_NOPASS.mKey, SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.SOUND_NOPASS.mValue));
			msSound.put(SOUNDTURE.SOUND_BUTTON.mKey, SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.SOUND_BUTTON.mValue));
			// SOUND_BUTTON also loops once played.
			msSound.get(SOUNDTURE.SOUND_BUTTON.mKey).setLooping(true);
			msSound.put(SOUNDTURE.SOUND_GAMEOVERANIMATE.mKey, SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.SOUND_GAMEOVERANIMATE.mValue));
			msSound.get(SOUNDTURE.SOUND_BUTTON.mKey).setLooping(true);
			msSound.put(SOUNDTURE.CANNON_SOUND.mKey, SoundFactory.createSoundFromAsset(_engine.getSoundManager(), _context, SOUNDTURE.CANNON_SOUND.mValue));
		} catch (Exception e) {
			Log.e("Resource", e.toString());
		}
	}
	
	/**
	 * Only IOException is caught; BitmapFactory.decodeStream returns null for data it cannot
	 * decode, and that null is stored. The stream is closed after decoding.
	 */
	public void loadBitMap() {
		try {
			InputStream in = _context.getAssets().open(BITMAP.FACEBOOK.mValue);
			msBitmap.put(BITMAP.FACEBOOK.mKey, BitmapFactory.decodeStream(in));
			in.close();
		} catch (IOException e) {
			Log.e("Resource", e.toString());
		}
	}
	
	/**
	 * Sets the font asset base path to "fonts/", then builds six fonts, each on its own 512 x 512
	 * texture, loading every texture into the texture manager and every font into the font
	 * manager. Sizes are 25 for the title, 40 for the score box and 23 for the rest; the fail and
	 * success texts use the same font file and size but separate instances.
	 */
	public void loadFont() {
		BaseFontFactory.setAssetBasePath("fonts/");
		final Texture mFontTextureGameOverDolgTitle = new Texture(512, 512, TextureOptions.DEFAULT);
		final BaseFont mFontGameOverDolgTitle = BaseFontFactory.createFromAsset(mFontTextureGameOverDolgTitle, _context, FontConst.GAMEOVER_DOLG_TITLE_FONT, 25, true, Color.RED, CommonConst.RALE_SAMALL_VALUE);
		msFont.put(FONT.GAMEOVER_TITLE.mKey, mFontGameOverDolgTitle);
		_engine.getTextureManager().loadTextures(mFontTextureGameOverDolgTitle);
		_engine.getFontManager().loadFonts(mFontGameOverDolgTitle);
		
		final Texture mFontTextureGameOverDolgFairText = new Texture(512, 512, TextureOptions.DEFAULT);
		final BaseFont mFontGameOverDolgFairText = BaseFontFactory.createFromAsset(mFontTextureGameOverDolgFairText, _context, FontConst.GAMEOVER_DOLG_FONT, 23, true, Color.RED, CommonConst.RALE_SAMALL_VALUE);
		msFont.put(FONT.GAMEOVER_FAIL_TEXT.mKey, mFontGameOverDolgFairText);
		_engine.getTextureManager().loadTextures(mFontTextureGameOverDolgFairText);
		_engine.getFontManager().loadFonts(mFontGameOverDolgFairText);
		
		final Texture mFontTextureGameOverDolgSuccessText = new Texture(512, 512, TextureOptions.DEFAULT);
		final BaseFont mFontGameOverDolgSuccessText = BaseFontFactory.createFromAsset(mFontTextureGameOverDolgSuccessText, _context, FontConst.GAMEOVER_DOLG_FONT, 23, true, Color.RED, CommonConst.RALE_SAMALL_VALUE);
		msFont.put(FONT.GAMEOVER_SUCCESS_TEXT.mKey, mFontGameOverDolgSuccessText);
		_engine.getTextureManager().loadTextures(mFontTextureGameOverDolgSuccessText);
		_engine.getFontManager().loadFonts(mFontGameOverDolgSuccessText);
		
		final Texture mFontTextureGameOverDolgButton = new Texture(512, 512, TextureOptions.DEFAULT);
		final BaseFont mFontGameOverDolgButton = BaseFontFactory.createFromAsset(mFontTextureGameOverDolgButton, _context, FontConst.GAMEOVER_DOLG_BUTTON_FONT, 23, true, Color.RED, CommonConst.RALE_SAMALL_VALUE);
		msFont.put(FONT.GAMEOVER_BUTTON.mKey, mFontGameOverDolgButton);
		_engine.getTextureManager().loadTextures(mFontTextureGameOverDolgButton);
		_engine.getFontManager().loadFonts(mFontGameOverDolgButton);
		
		final Texture mFontTextureHudText = new Texture(512, 512, TextureOptions.DEFAULT);
		final BaseFont mFontHudText = BaseFontFactory.createFromAsset(mFontTextureHudText, _context, FontConst.GAME_HUDTEXT_FONT, 23, true, Color.RED, CommonConst.RALE_SAMALL_VALUE);
		msFont.put(FONT.GAME_HUDTEXT.mKey, mFontHudText);
		_engine.getTextureManager().loadTextures(mFontTextureHudText);
		_engine.getFontManager().loadFonts(mFontHudText);
		
		final Texture mFontTextureScoreBox = new Texture(512, 512, TextureOptions.DEFAULT);
		final BaseFont mFontScoreBox = BaseFontFactory.createFromAsset(mFontTextureScoreBox, _context, FontConst.GAME_SCOREBOX_FONT, 40, true, Color.RED, CommonConst.RALE_SAMALL_VALUE);
		msFont.put(FONT.SCORE_BOX.mKey, mFontScoreBox);
		_engine.getTextureManager().loadTextures(mFontTextureScoreBox);
		_engine.getFontManager().loadFonts(mFontScoreBox);
		
	}
	
	public void loadStrokeFont() {
		BaseFontFactory.setAssetBasePath("fonts/");
		
	}
	
	public void loadButtons() {
		
		// Puts a new region under the same key that loadSublevelTextures uses, so whichever loader
		// ran last owns the entry; loadSublevelTextures unloads this texture when it takes the key.
		final Texture mTextureButton = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// 5 columns by 4 rows give 20 tiles from one image.
		msTiledTextureRegions.put(TILEDTURE.BUTTON_LEFT.mKey, TextureRegionFactory.createTiledFromAsset(mTextureButton, _context, TILEDTURE.BUTTON_LEFT.mValue, 0, 0, 5, 4));
		_engine.getTextureManager().loadTexture(mTextureButton);
		
	}
	
	/**
	 * Acts only on loaded music that is not already playing, so repeated calls do not restart it;
	 * looping is set again because pauseMusic turns it off.
	 */
	public void playMusic(MUSICTURE pMusicType) {
		if (msMusic.get(pMusicType.mKey)!=null&&!msMusic.get(pMusicType.mKey).isPlaying()) {
			msMusic.get(pMusicType.mKey).setLooping(true);
			msMusic.get(pMusicType.mKey).play();
		}
	}
	
	/**
	 * Acts only while playing: pauses, turns looping off and seeks to 0, so the next playMusic
	 * starts from the beginning.
	 */
	public void pauseMusic(MUSICTURE pMusicType) {
		if (msMusic.get(pMusicType.mKey)!=null&&msMusic.get(pMusicType.mKey).isPlaying()) {
			msMusic.get(pMusicType.mKey).setLooping(false);
			msMusic.get(pMusicType.mKey).pause();
			msMusic.get(pMusicType.mKey).seekTo(0);
		}
	}
	
	/**
	 * Stops and releases every loaded music; the entries stay in msMusic afterwards.
	 */
	public void realseMusic(){
		  Iterator<Map.Entry<Integer, Music>> iter = msMusic.entrySet().iterator(); 
		  while (iter.hasNext()) { 
		   Map.Entry<Integer, Music> entry = iter.next(); 
		   entry.getValue().stop();
		   entry.getValue().release();
		  } 
	}
	
	/**
	 * Stops and releases every sound in msSound; the entries stay in the map afterwards.
	 */
	public void realseSound(){
		  Iterator<Map.Entry<Integer, Sound>> iter = msSound.entrySet().iterator(); 
		  while (iter.hasNext()) { 
		   Map.Entry<Integer, Sound> entry = iter.next(); 
		   entry.getValue().stop();
		   entry.getValue().release();
		  } 
	}
	/**
	 * Skips keys that failed to load; a looping sound keeps repeating after this call.
	 */
	public void playSound(SOUNDTURE pSoundType) {
		if (msSound.get(pSoundType.mKey)!=null) {
			msSound.get(pSoundType.mKey).play();
		}
	}
	
	/**
	 * Pauses without checking whether the sound is playing.
	 */
	public void pauseSound(SOUNDTURE pSoundType) {
		if (msSound.get(pSoundType.mKey)!=null) {
			msSound.get(pSoundType.mKey).pause();
		}
	}
}
