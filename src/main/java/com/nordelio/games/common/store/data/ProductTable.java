/*
 * Reads and writes the product table, splitting each line into exactly six fields for a Product.
 */
package com.nordelio.games.common.store.data;

import com.nordelio.games.common.store.io.Utils;

import java.util.ArrayList;

/**
 * 游戏商店_商品信息表
 */
public class ProductTable extends BaseTable<Product> {

	public ProductTable() {
		super(TablePath.T_PRODUCT_PATH);
	}

	@Override
	protected Product newItem(String pLine) throws Exception {
		return new Product(Utils.getSplitData(pLine, 6));
	}

	public ArrayList<Product> getProductList() {
		// Returns the live list, not a copy.
		return mList;
	}
}
