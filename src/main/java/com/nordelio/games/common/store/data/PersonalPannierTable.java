/*
 * Reads and writes the owned-item table, one PersonalPannier per line.
 */
package com.nordelio.games.common.store.data;

import com.nordelio.games.common.store.io.Utils;

import java.util.ArrayList;

/**
 * 个人中心_个人钱包表(玩家拥有的道具)
 */
public class PersonalPannierTable extends BaseTable<PersonalPannier> {

	public PersonalPannierTable() {
		super(TablePath.T_PER_PAN_PATH);
	}

	@Override
	protected PersonalPannier newItem(String pLine) throws Exception {
		return new PersonalPannier(Utils.getSplitData(pLine, 4));
	}

	public ArrayList<PersonalPannier> getPersonalPannierList() {
		// Returns the live list, so edits to its entries are saved by the next write().
		return mList;
	}
}
