/*
 * Holds the starting rows for the shop tables as semicolon-separated strings, one per record, with
 * store rows matched to product rows by product id; the personal, game and sale-off tables start
 * with no rows.
 */
package com.nordelio.games.common.res;

import android.content.Context;

/**
 * 商店数据表的初始数据(第一次运行或修复时写入)
 */
public class ShopConst {

	/** 道具: [i][0] 个人钱包记录编号(购买时新建的记录都用这个编号), [i][1] 商品编号 */
	public static String[][] PropInfo = {
		{ "personalpannier0001", "product0001" },	// 生命
		{ "personalpannier0001", "product0002" },	// 时间
		{ "personalpannier0001", "product0003" },	// 一天去广告
		{ "personalpannier0001", "product0004" } };	// 永久去广告

	/** 商店: id;product_id;total_count;saled_count;daily_limit;arrival_date(2012-01-01);term(天) */
	public static String[] getTableStoreData() {
		// Each product starts with 999 in stock and none sold; lives and time may be bought five
		// times a day, the ad removals once; a term of 36500 days is about 100 years.
		return new String[] {
			"store0001;product0001;999;0;5;1325376000000;36500",
			"store0002;product0002;999;0;5;1325376000000;36500",
			"store0003;product0003;999;0;1;1325376000000;36500",
			"store0004;product0004;999;0;1;1325376000000;36500" };
	}

	/** 个人钱包: 开始时没有道具 */
	public static String[] getTablePersonalPannierData() {
		return new String[0];
	}

	/** 商品: id;name;icon;comment;fingerprice;goldprice */
	public static String[] getTableProductData(Context pContext) {
		// The last two fields are the two prices; the ad removals cost the most.
		return new String[] {
			"product0001;Extra Life;CommonResource/shop/product0001.png;One more life in a stage.;3;5",
			"product0002;Extra Time;CommonResource/shop/product0002.png;More time to finish a stage.;3;5",
			"product0003;No Ads for a Day;CommonResource/shop/product0003.png;Hides the ads for 24 hours.;10;20",
			"product0004;No Ads Forever;CommonResource/shop/product0004.png;Hides the ads for good.;50;100" };
	}

	public static String[] getTableGameData() {
		return new String[0];
	}

	public static String[] getTableSaleOffData() {
		return new String[0];
	}
}
