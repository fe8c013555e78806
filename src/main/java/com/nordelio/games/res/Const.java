/*
 * Holds this game's settings as public static fields, most of them mutable, on top of those of
 * PortConst and CommonPortConst, which it extends. It also has static hooks that take the
 * F2FGameActivity: createCustomozedScene builds a scene only for the SUBLEVEL_OPTION state, and
 * the sublevel texture hooks pass straight to pContext.mResource. The 15 icon centres in
 * SubLevelSettings run left to right on the first row, right to left on the second and left to
 * right on the third, so index 4 at (680, 110) sits above index 5 at (680, 220). Each row of
 * sublevelGoldInfo holds one cost per centre, the same 15 as LevelInfo.
 */
package com.nordelio.games.res;

import android.content.pm.PackageInfo;

import com.nordelio.games.common.activity.F2FGameActivity;
import com.nordelio.games.common.scene.F2FScene;
import com.nordelio.games.scene.SubLevelScene;

import java.util.List;

/**
 * 本游戏的常量. enableSDCard, enableSMS, enableMultiMode, enableCheckWire 继承自 CommonPortConst.
 */
public class Const extends PortConst {

	/** SD卡上的游戏文件夹名, 也是 SharedPreferences 的名字 */
	public static final String GAME_NAME = "cakegame";
	/** 识别本公司其他游戏的包名(小写) */
	public static final String[] GAME_CHECK_NAME = { "com.f2fgames", "com.nordelio" };

	public static String packageName;
	public static String PHONE_BRAND;
	public static int ANDROID_VERSION_ID;
	/** 已安装的应用 */
	public static List<PackageInfo> packsList;

	/** 当前模式 */
	public static int GAME_MODEID = 0;
	/** 两个镜头同时游戏 */
	public static boolean isMultiMode = false;
	/** 是否使用游戏自定义的级别选择画面 */
	public static boolean LEVEL_SELF_DEFINE = false;

	/** 关卡图标中心点(800x480 设计坐标), 三行各五关 */
	public static float[][] SubLevelSettings = {
		{ 120, 110 }, { 260, 110 }, { 400, 110 }, { 540, 110 }, { 680, 110 },
		{ 680, 220 }, { 540, 220 }, { 400, 220 }, { 260, 220 }, { 120, 220 },
		{ 120, 330 }, { 260, 330 }, { 400, 330 }, { 540, 330 }, { 680, 330 } };
	/** 用分享分数开启关卡的花费[GAME_MODEID][关卡] */
	public static int[][] sublevelGoldInfo = {
		{ 0, 5, 5, 5, 10, 10, 10, 10, 15, 15, 15, 15, 20, 20, 20 } };

	/** HUD 分数的位数 */
	public static int SCORE_LENGHT = 6;
	public static String SEPARATOR_ITEM_COMMA = ",";
	/** 推广图片缩放一次的时间(秒) */
	public static float BTN_SCALE_TIME = 0.5f;

	/** Loading 文字的位置(镜头的比例) */
	public static boolean isCustomLoading = false;
	/**
	 * These are fractions of the camera size; 0.5 and 0.5 put the text at its centre.
	 */
	public static float loadTextPX = 0.5f;
	public static float loadTextPY = 0.5f;

	/** 等待时间(毫秒) */
	public static long LOADING_TIME = 2000;
	/**
	 * 1000 ms each, half of the 2000 ms LOADING_TIME.
	 */
	public static long LOADING_TIME_FOR_LEVEL = 1000;
	public static long LOADING_TIME_FOR_SUBLEVEL = 1000;

	/** 后面接包名 */
	public static String FACEBOOK_LINK = "https://www.facebook.com/sharer/sharer.php?u=https%3A%2F%2Fplay.google.com%2Fstore%2Fapps%2Fdetails%3Fid%3D";
	/**
	 * TWITTER_LINK ends at the text parameter, so TWITTER_LINK_CONTENT, which is already
	 * percent-encoded, can be appended to it as is.
	 */
	public static String TWITTER_LINK = "https://twitter.com/intent/tweet?text=";
	public static String TWITTER_LINK_CONTENT = "Come%20and%20play%20with%20me!%20https%3A%2F%2Fplay.google.com%2Fstore%2Fapps%2Fdetails%3Fid%3D";

	/**
	 * UNDEFINE comes first, so it has ordinal 0; reordering the values changes the other ordinals.
	 */
	public enum TOOLS_TYPE {
		UNDEFINE, LIFE, TIME, SHOVEL
	}

	/** TMX 地图里物体的名字 */
	public static class NAME {
		/**
		 * NAME.RECTANGLE and RESNAME.RECTANGLE differ only in case, so they are different strings
		 * and must not be swapped.
		 */
		public static final String RECTANGLE = "Rectangle";
		public static final String CIRCLE = "Circle";
		public static final String SQUARE = "Square";
		public static final String TRIANGLE = "Triangle";
		public static final String RECTANGLELEVER = "RectangleLever";
		public static final String CIRCLEROLLER = "CircleRoller";
		public static final String MOVERECTANGLE = "MoveRectangle";
		public static final String MOVEPOT = "MovePot";
		public static final String MOVECIRCLE = "MoveCircle";
		public static final String WALL = "Wall";
		public static final String FOOD = "Food";
		public static final String FLOOR = "Floor";
		public static final String ROLE = "Role";
		public static final String SCOREBOX = "ScoreBox";
	}

	/** TMX 物体的 ResName 属性值 */
	public static class RESNAME {
		public static final String STICK = "stick";
		public static final String CIRCLE = "circle";
		public static final String CLOCK = "clock";
		public static final String TRIANGLE = "triangle";
		public static final String BRICK = "brick";
		public static final String HOLLOWCIRCLE = "hollowcircle";
		public static final String HOLLOWSQUARE = "hollowsquare";
		public static final String RECTANGLE = "rectangle";
		public static final String SQUARE = "square";
	}

	/** 每帧调用; 本游戏没有自定义的随机数, 用 MathUtils 的 */
	public static void createCustomRandom() {
	}

	/** 本游戏自己的画面: 关卡选择(SUBLEVEL_OPTION). 其他状态用公用的画面, 返回 null */
	public static F2FScene createCustomozedScene(F2FGameActivity pContext) {
		switch (pContext.mState) {
		case SUBLEVEL_OPTION:
			// A new SubLevelScene is built on each call, so a caller that wants a single scene
			// must keep it.
			return new SubLevelScene(pContext);
		default:
			return null;
		}
	}

	/** 本游戏没有自定义的级别画面(LEVEL_SELF_DEFINE 为 false), 没有它的图片 */
	public static void loadLevelTextures(F2FGameActivity pContext) {
	}

	public static void unloadLevelTextures(F2FGameActivity pContext) {
	}

	public static void loadSublevelTextures(F2FGameActivity pContext) {
		// Both sublevel hooks go through the same pContext.mResource, so a load and its unload act
		// on one resource holder.
		pContext.mResource.loadSublevelTextures();
	}

	public static void unloadSublevelTextures(F2FGameActivity pContext) {
		pContext.mResource.unloadSublevelTextures();
	}
}
