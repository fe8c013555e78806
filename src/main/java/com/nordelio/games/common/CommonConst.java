/*
 * Static constants and mutable global state shared by all games: screen and map sizes with the
 * scale factor, button animation timing, sound and help switches, ad, shop and gold flags, and a
 * list of data items needing repair. The fields are plain public statics, and other classes read
 * and write them. For example, GameInfo.loadGameInfo copies the stored music, help and invite
 * settings in here, and CommonAnimatedSprite reads GAME_MUSIC_ON before it plays the click sound.
 */
package com.nordelio.games.common;

import java.util.ArrayList;

/**
 * 所有游戏共用的常量与全局状态(静态变量)
 */
public class CommonConst {

	// ============================屏幕/缩放============================
	/** 设计尺寸 800x480 */
	public static final int CAMERA_MAX_WIDTH = 800;
	public static final int CAMERA_MAX_HEIGHT = 480;
	/** 实际镜头尺寸, F2FGameActivity.loadSceneSize 设置 */
	public static int CAMERA_WIDTH = CAMERA_MAX_WIDTH;
	public static int CAMERA_HEIGHT = CAMERA_MAX_HEIGHT;
	/** 缩放比例 = CAMERA_WIDTH / CAMERA_MAX_WIDTH */
	public static float RALE_SAMALL_VALUE = 1f;
	public static float CAMERA_SCALE_WIDTH = 1f;
	public static float CAMERA_SCALE_HEIGHT = 1f;
	/** 广告条高度(设计像素) */
	public static int AdViewHeight = 50;
	/** 地图(TMX)的格子数与尺寸, GameScene 设置 */
	public static int MAP_ARRAY_X = 0;
	public static int MAP_ARRAY_Y = 0;
	public static float MAP_TILE_WIDTH = 0;
	public static float MAP_TILE_HEIGHT = 0;
	public static float MAP_WIDTH = CAMERA_MAX_WIDTH;
	public static float MAP_HEIGHT = CAMERA_MAX_HEIGHT;

	// ============================动画/外观============================
	/** 按钮动画每帧时间(毫秒) */
	public static long ANIMATION_DURATION_NORMAL = 150;
	/** 按钮点击动画每帧时间(毫秒) */
	public static long ANIMATION_DURATION_CLICK = 60;
	/** 星级数 */
	public static int STAR_NUM = 3;

	/** 对话框后面半透明的灰色遮罩 */
	public static class GrayColor {
		public static float red = 0f;
		public static float green = 0f;
		public static float blue = 0f;
		/**
		 * Black at 0.6 alpha, so 40% of the scene behind the dialog shows through.
		 */
		public static float alpha = 0.6f;
	}

	// ============================声音/帮助/设置============================
	public static boolean GAME_MUSIC_ON = true;
	public static boolean GAME_HELP_SHOW = true;
	public static String NAME_PREFERENCES = "F2FPreferences";

	// ============================商店/广告/金币============================
	/** true: 已购买去广告, 不显示广告条 */
	public static boolean ENABLE_SHOW_ADVIEW = false;
	/** 没有购买一天去广告时的值 */
	public static long ADS_DEFAUT_VALUE = 0;
	/** 一天去广告的结束时间 */
	public static long DIALY_CLEAR_ADS_DEFAUT = ADS_DEFAUT_VALUE;
	/** -1: 已购买永久去广告 */
	public static long FOREVER_CLEAR_ADS_DEFAUT = 0;
	/**
	 * ShopButton sets this to true before it opens the shop from a dialog.
	 */
	public static boolean FROM_GAMESCENE_TO_SHOP = false;
	/** 进入商店之前的对话框编号(10:时间 11:生命) */
	public static int LAST_F2FDIALOG_TYPE = -1;
	public static boolean IS_FIRST_PLAY_GAME = false;
	public static boolean IS_ADD_EVERYDAY_GOLDEN_MONEY = false;
	public static int ADD_EVERYDAY_GOLDEN_MONEY = 0;
	public static int INVITE_FRIEND_GOLD_NUMBER = 5;
	public static int PASS_LEVEL_GOLD_NUMBER = 2;
	public static boolean ENABLE_INVITE_FRIEND = true;
	/** 本公司游戏的包名前缀(小写) */
	public static String F2F_GAMES_PACKAGE_NAME = "com.f2fgames";

	// ============================错误处理============================
	public enum ERROR_LEVEL {
		CORRECT, UNREPAIR, PERSONALACCOUNT_REPAIR, STORE_TABLE_TABLE_REPAIR, PERSONAL_PANNIER_REPAIR,
		PRODUCT_TABLE_REPAIR, GAME_TABLE_REPAIR, SALE_OFF_TABLE_REPAIR, GAMEINFO_REPAIR, GAME_INSTALL_REPAIR
	}

	/**
	 * errorLevel starts at CORRECT. GameInfo adds GAMEINFO_REPAIR to errorList when game info
	 * cannot be written or loaded; add is unchecked, so the same item can appear more than once.
	 */
	public static ERROR_LEVEL errorLevel = ERROR_LEVEL.CORRECT;
	/** 需要修复的数据 */
	public static ArrayList<ERROR_LEVEL> errorList = new ArrayList<ERROR_LEVEL>();

	/** 推广图片的动作 */
	public enum PROMATION_TYPE {
		STATIC, ZOOM
	}
}
