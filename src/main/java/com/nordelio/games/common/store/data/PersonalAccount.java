/*
 * Holds one account record of seven fields, parsed by position and written back in the same order
 * by toString(). The id and email are kept as read, with no setter for email; the counts and the
 * login date are numbers that setters can change before saving.
 */
package com.nordelio.games.common.store.data;

/**
 * 个人账户: id;email;golden_count;finger_money_count;login_date;comsume_finger_money;bonus_finger_money
 */
public class PersonalAccount {
	private String id;
	private String email;
	private int golden_count;
	private int finger_money_count;
	private long login_date;
	private int comsume_finger_money;
	private int bonus_finger_money;

	/**
	 * pData needs seven elements; indexes 0 and 1 are taken as raw text, so an empty field stays
	 * an empty string, while a non-numeric count or date throws NumberFormatException.
	 */
	public PersonalAccount(String[] pData) throws Exception {
		id = pData[0];
		email = pData[1];
		golden_count = Integer.parseInt(pData[2]);
		finger_money_count = Integer.parseInt(pData[3]);
		login_date = Long.parseLong(pData[4]);
		comsume_finger_money = Integer.parseInt(pData[5]);
		bonus_finger_money = Integer.parseInt(pData[6]);
	}

	public String getId() {return id;}
	public int getGolden_count() {return golden_count;}
	public void setGolden_count(int pCount) {golden_count = pCount;}
	public int getFinger_money_count() {return finger_money_count;}
	public void setFinger_money_count(int pCount) {finger_money_count = pCount;}
	public long getLogin_date() {return login_date;}
	public void setLogin_date(long pDate) {login_date = pDate;}
	public int getComsume_finger_money() {return comsume_finger_money;}
	public void setComsume_finger_money(int pCount) {comsume_finger_money = pCount;}
	public int getBonus_finger_money() {return bonus_finger_money;}

	@Override
	public String toString() {
		String s = TablePath.SEPARATOR_ITEM;
		return id + s + email + s + golden_count + s + finger_money_count + s + login_date + s
				+ comsume_finger_money + s + bonus_finger_money;
	}
}
