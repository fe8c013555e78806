/*
 * Keeps each line of the game table as is, so write() saves the lines unchanged.
 */
package com.nordelio.games.common.store.data;

/**
 * 游戏商店_游戏信息表. 只读入和写出, 各行原样保存.
 */
public class GameTable extends BaseTable<String> {

	public GameTable() {
		super(TablePath.T_GAME_PATH);
	}

	@Override
	protected String newItem(String pLine) {
		return pLine;
	}
}
