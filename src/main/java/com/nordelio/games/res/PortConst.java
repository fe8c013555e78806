package com.nordelio.games.res;

import com.nordelio.games.common.CommonPortConst;

/**
 * 本游戏的渠道设置, 继承 CommonPortConst 的设置(静态变量共用)
 */
public class PortConst extends CommonPortConst {

	/** 商店模式: 主菜单显示商店, 启动时读取商店数据表 */
	public static boolean enableStoreMode = true;

	/** 每个模式[GAME_MODEID]每个级别的关卡数 */
	public static int[][] LevelInfo = { { 15 } };
}
