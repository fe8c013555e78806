/*
 * Reads and writes the store table, one Store per seven-field line.
 */
package com.nordelio.games.common.store.data;

import com.nordelio.games.common.store.io.Utils;

import java.util.ArrayList;

/**
 * 游戏商店_商店信息表(在售的商品)
 */
public class StoreTable extends BaseTable<Store> {

	public StoreTable() {
		super(TablePath.T_STORE_PATH);
	}

	@Override
	protected Store newItem(String pLine) throws Exception {
		return new Store(Utils.getSplitData(pLine, 7));
	}

	public ArrayList<Store> getStoreList() {
		// Returns mList itself, so changes to it are kept by write().
		return mList;
	}
}
