/*
 * Holds a game name and its install flag, read from and written as a two-field line.
 */
package com.nordelio.games.common.store.data;

/**
 * 游戏安装记录: gameName;isInstall
 */
public class GameInstallation {
	public String gameName;
	public boolean isInstall;

	public GameInstallation(String pGameName, boolean pIsInstall) {
		gameName = pGameName;
		isInstall = pIsInstall;
	}

	public GameInstallation(String[] pItem) {
		// pItem needs two elements; any flag text except "true" (any case) gives false.
		this(pItem[0], Boolean.parseBoolean(pItem[1]));
	}

	@Override
	public String toString() {
		return gameName + TablePath.SEPARATOR_ITEM + isInstall;
	}
}
