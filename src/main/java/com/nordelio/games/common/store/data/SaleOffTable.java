/*
 * Keeps the sale-off table's lines as raw strings and writes them back unchanged.
 */
package com.nordelio.games.common.store.data;

/**
 * 游戏商店_商品优惠信息表. 只读入和写出, 各行原样保存.
 */
public class SaleOffTable extends BaseTable<String> {

	public SaleOffTable() {
		super(TablePath.T_SALEOFF_PATH);
	}

	@Override
	protected String newItem(String pLine) {
		return pLine;
	}
}
