/*
 * Holds one product record of four text fields and two integer prices, read by position and
 * written back in that order. It has no setters, so write() reproduces the line, except that a
 * price such as "007" comes back as "7".
 */
package com.nordelio.games.common.store.data;

/**
 * 商品: id;name;icon(assets 路径);comment;fingerprice;goldprice (价格 <= 0 表示不能用该货币购买)
 */
public class Product {
	private String id;
	private String name;
	private String icon;
	private String comment;
	private int fingerprice;
	private int goldprice;

	public Product(String[] pData) throws Exception {
		id = pData[0];
		name = pData[1];
		icon = pData[2];
		comment = pData[3];
		fingerprice = Integer.parseInt(pData[4]);
		goldprice = Integer.parseInt(pData[5]);
	}

	public String getId() {return id;}
	public String getName() {return name;}
	public String getIcon() {return icon;}
	public String getComment() {return comment;}
	public int getFingerprice() {return fingerprice;}
	public int getGoldprice() {return goldprice;}

	@Override
	public String toString() {
		String s = TablePath.SEPARATOR_ITEM;
		return id + s + name + s + icon + s + comment + s + fingerprice + s + goldprice;
	}
}
