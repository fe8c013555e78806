/*
 * Holds one owned-item record: an id, an owner id, an item id and a count, parsed from four fields
 * and written back in that order.
 */
package com.nordelio.games.common.store.data;

/**
 * 个人钱包: id;user_id;product_id;product_count
 */
public class PersonalPannier {
	private String id;
	private String user_id;
	private String product_id;
	private int product_count;

	public PersonalPannier(String[] pData) throws Exception {
		id = pData[0];
		user_id = pData[1];
		product_id = pData[2];
		// Only the count is numeric; a non-numeric value throws NumberFormatException.
		product_count = Integer.parseInt(pData[3]);
	}

	public String getId() {return id;}
	public String getUser_id() {return user_id;}
	public void setUser_id(String pUserId) {user_id = pUserId;}
	public String getProduct_id() {return product_id;}
	public int getProduct_count() {return product_count;}
	public void setProduct_count(int pCount) {product_count = pCount;}

	@Override
	public String toString() {
		String s = TablePath.SEPARATOR_ITEM;
		// Setter changes to the owner and the count show up here on the next write.
		return id + s + user_id + s + product_id + s + product_count;
	}
}
