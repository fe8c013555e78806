/*
 * Reads and writes the account table, turning each line into a PersonalAccount.
 */
package com.nordelio.games.common.store.data;

import com.nordelio.games.common.store.io.Utils;

import java.util.ArrayList;

/**
 * 个人中心_个人账户表
 */
public class PersonalAccountTable extends BaseTable<PersonalAccount> {

	public PersonalAccountTable() {
		super(TablePath.T_PER_ACC_PATH);
	}

	@Override
	protected PersonalAccount newItem(String pLine) throws Exception {
		// A line without exactly seven fields throws, which stops serlize() partway through.
		return new PersonalAccount(Utils.getSplitData(pLine, 7));
	}

	public ArrayList<PersonalAccount> getPersonalAccountList() {
		return mList;
	}
}
