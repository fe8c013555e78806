package com.nordelio.games.common.store.data;

import java.util.ArrayList;

/**
 * 个人中心_已安装游戏信息表, 由 GameInstallationInfo 读写
 */
public class GameInstallationTable {

	public ArrayList<GameInstallation> gameInstallList = new ArrayList<GameInstallation>();

	/** 与 gameInstallList 是同一个列表 */
	public ArrayList<GameInstallation> getProductList() {
		// Returns the live list, so callers' changes alter this table.
		return gameInstallList;
	}
}
