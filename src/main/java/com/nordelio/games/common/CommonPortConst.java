/*
 * Holds process-wide feature switches, placeholder service IDs, and timing and link settings as
 * public static fields, so any class can read them without an instance. Most fields are mutable,
 * so values can be reassigned at runtime, and later readers see the change. GameInstallationInfo
 * reads isNoSDCard to choose between file storage and SharedPreferences, and sets it when storage
 * setup fails. The nested class groups two-digit channel codes, and checkLicense is a hook that
 * currently accepts any activity.
 */
package com.nordelio.games.common;

import android.app.Activity;

public class CommonPortConst {
	
	/**
	 * The codes are private, so they can only be referenced from inside this nested class.
	 */
	public static class CHANNEL_VERSION_CLASS {
		private static final String	AM_FUll						= "01";
		private static final String	AM_LITE						= "02";
		private static final String	CN_FULL						= "03";
		private static final String	CN_LITE						= "04";
		private static final String	EU_FULL						= "05";
		private static final String FR_FULL						= "06";
		private static final String KR_LITE						= "07";
		private static final String ISRAEL						= "08";
		private static final String MTK							= "09";
		private static final String HIAPK						= "10";
		private static final String TW_CHT						= "11";
		private static final String TW_FET						= "12";
		private static final String TW_TWM						= "13";
		private static final String SAMSUNG						= "14";
		private static final String LENOVO						= "15";
		private static final String HUAWEI						= "16";
	}

    /**
     * This is a compile-time constant, unlike GoogleAnalytics below, which can be reassigned at
     * runtime.
     */
    public static final String CommonGoogleAnalytics = "YOUR_GOOGLE_ANALYTICS_ID";

    /**AdView定义**/
    public static boolean enableAds							= false;
    public static String GoogleAnalytics		    		= "YOUR_GOOGLE_ANALYTICS_ID";                  // GoogleAnalytics Id
    public static String AdviewId							= "YOUR_ADVIEW_ID";


    public static boolean enableGoogleAnalytics 			= false;
    public static boolean enableTwitter						= false;
    public static boolean enableFaceBook					= false;
    public static boolean enableAddGold						= false;
    public static boolean enableLevelOption					= false;
    public static boolean enableSubLevelOption				= false;
    public static boolean enableLiteVersion					= false;
    public static boolean enableSDCard						= false;
    public static boolean enableInviteFriend				= false;
    public static boolean enableReloadResource				= false;
    public static boolean enableScoreGame					= false;
    public static boolean enableMoreGame					= false;
    public static boolean enableHelp						= false;
    public static boolean enableProp						= false;
    public static boolean enableStoreMode					= false;                        // 渠道版本区分
    public static boolean enableSMS							= false;

    public static String  AppSupserRewardsHParameter        = "YOUR_SUPERREWARDS_H_PARAMETER";

    /**
     * GameInstallationInfo sets this to true when creating its storage directories throws. From
     * then on, its reads and writes in this process go to SharedPreferences instead of files.
     */
    public static boolean isNoSDCard						= false;
    public static long    PARTERNERLOGO_TIME                = 3000;
    /*******赞助商图片定义********/
    public static String[] PARTERNERLOGO_PATH			    = {};

    public static boolean enableDynamicPic					= false; // 动态广告功能

    public static boolean enableMMAdView = false;
    public static String MMAdviewID = "YOUR_MM_ADVIEW_ID";
    public static boolean enableHoner  = false ;
    public static boolean enableDownPic  = false ;

    public static boolean enableCheckWire = false;         // 启用联网

    public static boolean enableShowMarquee = false; // 控制Admob和Millennial滚动提示条

    public static boolean enableGameNightMode = false; // 是否可以设置游戏为夜晚模式

    public static boolean enablePinchZoom = false; // 是否启用拉伸

    public static boolean enableQQ					= false; // 控制QQ
    public static boolean enableRenRen				     = false; // 控制人人
    public static boolean enableSina                      = false; //控制新浪

    public static String  MARKET_LINK                 = "market://details?id=";
    /**
     * This value is concatenated once, when the class initialises. Reassigning MARKET_LINK later
     * does not change loadLinkUrl, so both must be set together.
     */
    public static String  loadLinkUrl                 = MARKET_LINK + "com.f2fgames.games.kungfumonk.lite";

    public static boolean enablePromotion                 = false; // 控制Promotion
    public static long    loadingTime                          = 8000; // 半圆的Loading的时间
    public static boolean showPromtionIcon                = false; // 首页是否显示Promotion的Logo

    public static boolean SHOW_SAMSUNG_FEATURE  = false;

    public static boolean enableMultiMode           = false;   // 启动多人模式

    public static boolean enableShowMoreGameIcon  = true;   // 开启更多游戏里面那个Bouns简易框里的更多游戏图标显示


    /**
     * Returns true for every activity without inspecting it, so license checking always passes.
     */
    public static boolean checkLicense (Activity pActivity) {
        return true;
    }
}
