/*
 * Holds the folder paths, file paths and item separators shared by the storage classes. Every path
 * is built by concatenation from ROOT_PATH, a folder under Android/data, and from the folders
 * derived from it. The fields must keep this order, because a static initializer may use only
 * fields declared above it. The values are plain non-final statics computed once when the class
 * loads, so reassigning a folder field later does not update paths already built from it. Copies
 * taken by other classes, such as AllGameShareTable.SHARE_PATH, keep the old value. PIC_FILE is a
 * String.format pattern: formatting it with 3 gives "f2f_image_3.png".
 */
package com.nordelio.games.common.store.data;

import android.app.Activity;

import com.nordelio.games.res.Const;

/**
 * 文件名定义 F2F系统生成的文件或文件夹名称，文件路径，文件分割符等均在该类中定义,
 * 定义文件均使用{静态变量}方式
 */
public class TablePath {
	/**
	 * 文件分割化符号
	 */
	public static String SEPARATOR_ITEM = ";";
	/**
	 * 文件列二级分隔符
	 */
	public static String SEPARATOR_ITEM_0 = ",";
	/**
	 * 文件分割斜杠
	 */
	public static String SEPARATOR_PATH = "/";

	/**
	 * 根目录
	 * 
	 * 静态目录
	 */
	public static String ROOT_PATH = SEPARATOR_PATH + "Android"
			+ SEPARATOR_PATH + "data" + SEPARATOR_PATH + "nordelio.com"; // 根目录

	/**
	 * 个人中心文件夹
	 */
	public static String PERSONAL_PATH = ROOT_PATH + SEPARATOR_PATH
			+ "personal"; // 个人中心文件夹
	
	/**
	 * 游戏文件夹
	 */
	public static String GAME_PATH = ROOT_PATH + SEPARATOR_PATH
	 + Const.GAME_NAME; // 游戏文件夹
	
	/**
	 * 分享文件夹
	 */
	public static String SHARE_PATH = ROOT_PATH + SEPARATOR_PATH
			+ "share"; // 分享夹
	
	// ============================文件============================
	// [注:文件定义这块不了解的不要乱动]
	/**
	 * 游戏商店_游戏详细信息表
	 */
	public static String T_GAME_PATH = GAME_PATH + SEPARATOR_PATH + "TGame.txt";

	/**
	 * 个人中心_个人账户表
	 */
	public static String T_PER_ACC_PATH = PERSONAL_PATH + SEPARATOR_PATH + "TPersonalAccount.txt";

	/**
	 * 个人中心_个人钱包表
	 * */
	public static String T_PER_PAN_PATH = PERSONAL_PATH + SEPARATOR_PATH + "TPersonalPannier.txt";

	/**
	 * 游戏商店_商品信息表
	 * */
	public static String T_PRODUCT_PATH = GAME_PATH + SEPARATOR_PATH + "TProduct.txt";

	/**
	 * 游戏商店_商品优惠信息表
	 * */
	public static String T_SALEOFF_PATH = GAME_PATH + SEPARATOR_PATH + "TSaleOff.txt";

	/**
	 * 游戏商店_商店信息表
	 * */
	public static String T_STORE_PATH = GAME_PATH + SEPARATOR_PATH + "TStore.txt";

	/**
	 * 游戏商店_游戏详细信息表
	 * */
	public static String INFO_GAME_PATH = GAME_PATH + SEPARATOR_PATH + "InfoGame.txt";

	/**
	 * 游戏商店_荣誉值表
	 * */
	public static String HONOR_GAME_PATH = GAME_PATH + SEPARATOR_PATH + "Thonor.txt";

	/**
	 * 游戏商店_荣誉记录表
	 * */
	public static String HONOR_RECORD_PATH = GAME_PATH + SEPARATOR_PATH + "ThonorRecord.txt";
	// ============================图片==========================
	/**
	 * 游戏截图文件夹
	 */
	public static String PIC_PATH = GAME_PATH + SEPARATOR_PATH + "image" + SEPARATOR_PATH;

	/**
	 * 游戏截图名称
	 */
	public static String PIC_FILE = "f2f_image_%d.png";
	
	// ============================其他文件========================
	/**
	 * 个人中心_已安装游戏信息表
	 */
	public static String T_GAME_GAME_INSTALL_PATH = PERSONAL_PATH
			+ SEPARATOR_PATH + "TInstallInfo.txt";
	
	/**
	 * 应用使用_优惠信息
	 */
	static public String T_PROMOTION_USE_PATH = ROOT_PATH
	+ SEPARATOR_PATH + "promotion_use" + SEPARATOR_PATH;
	
	/**
	 * 应用使用_优惠信息_临时
	 */
	static public String T_PROMOTION_TEMP_PATH = ROOT_PATH
	+ SEPARATOR_PATH + "promotion_tmp" + SEPARATOR_PATH;
	
	/**
	 * 个人中心_已安装游戏信息表
	 */
	public static String T_INSTALL_GAME_PATH = PERSONAL_PATH + SEPARATOR_PATH + "TInstallGames.txt";
	
	/**
	 * 应用使用_更多游戏
	 */
	static public String T_MORE_GAME_USE_PATH = ROOT_PATH
	+ SEPARATOR_PATH + "moregame_use" + SEPARATOR_PATH;
	
	/**
	 * 应用使用_更多游戏临时文件夹
	 */
	static public String T_MORE_GAME_TEMP_PATH = ROOT_PATH
	+ SEPARATOR_PATH + "moregame_temp" + SEPARATOR_PATH;
	
	/**
	 * 应用使用_更多游戏_安装包_临时文件夹
	 */
	static public String T_MORE_GAME_APK_TEMP_PATH = ROOT_PATH
	+ SEPARATOR_PATH + "moregame_apk_temp" + SEPARATOR_PATH;
	
	/**
	 * 应用使用_更多游戏_安装包__文件夹
	 */
	static public String T_MORE_GAME_APK_USE_PATH = ROOT_PATH
	+ SEPARATOR_PATH + "moregame_apk_use" + SEPARATOR_PATH;
	
	/**
	 * A full file path in the personal folder, beside the other installed-game tables. Unlike the
	 * promotion and more-game folder fields, which end with a separator so that names can be
	 * appended, this one names a file.
	 */
	static public String T_INSTALL_MORE_GAME_PATH = PERSONAL_PATH + SEPARATOR_PATH + "MoreGames.txt";
	
	/**
	 * 系统启动执行初始化动作
	 */
	public static void initialize(Activity pContext){
	}

}
