/*
 * Holds one store entry: ids, stock, sold count, daily limit, arrival time and term, parsed from
 * seven fields by position and written back in that order. Only the stock and the sold count have
 * setters; the other fields are saved as read.
 */
package com.nordelio.games.common.store.data;

/**
 * 商店: id;product_id;total_count(库存);saled_count(当日售出);daily_limit;arrival_date(毫秒);term(天)
 */
public class Store {
	private String id;
	private String product_id;
	private int total_count;
	private int saled_count;
	private int daily_limit;
	private long arrival_date;
	private long term;

	/**
	 * pData needs seven elements; arrival_date and term are parsed as long and the three counts as
	 * int, and any non-numeric one throws NumberFormatException.
	 */
	public Store(String[] pData) throws Exception {
		id = pData[0];
		product_id = pData[1];
		total_count = Integer.parseInt(pData[2]);
		saled_count = Integer.parseInt(pData[3]);
		daily_limit = Integer.parseInt(pData[4]);
		arrival_date = Long.parseLong(pData[5]);
		term = Long.parseLong(pData[6]);
	}

	public String getId() {return id;}
	public String getProduct_id() {return product_id;}
	public int getTotal_count() {return total_count;}
	public void setTotal_count(int pCount) {total_count = pCount;}
	public int getSaled_count() {return saled_count;}
	public void setSaled_count(int pCount) {saled_count = pCount;}
	public int getDaily_limit() {return daily_limit;}
	public long getArrival_date() {return arrival_date;}
	public long getTerm() {return term;}

	@Override
	public String toString() {
		String s = TablePath.SEPARATOR_ITEM;
		return id + s + product_id + s + total_count + s + saled_count + s + daily_limit + s
				+ arrival_date + s + term;
	}
}
