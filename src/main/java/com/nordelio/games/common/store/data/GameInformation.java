/*
 * Holds the twelve saved game-state fields. The array constructor reads them from fixed positions
 * 0 to 11, and toString() joins them in that same order with TablePath.SEPARATOR_ITEM, so a
 * written record parses back into equal values. The no-argument constructor keeps the field
 * defaults.
 */
package com.nordelio.games.common.store.data;

import com.nordelio.games.common.CommonConst;

/**
 * 游戏信息(StoreGameInfo 的第一行), 12 个字段:
 * levelIndex;subLevelIndex;insideIndex;musicOn;helpShow;inviteCount;
 * foreverClearAds;dialyClearAds;totalScore;playTimes;installDate;lastPlayDate
 */
public class GameInformation {
	/**
	 * The defaults below apply only to the no-argument constructor; the array constructor
	 * overwrites every field.
	 */
	private int _levelIndex = 0;
	private int _subLevelIndex = 0;
	private int _insideIndex = 0;
	private boolean _musicOn = true;
	private boolean _helpShow = true;
	private int _inviteCount = 0;
	/** -1: 永久去广告 */
	private long _foreverClearAds = 0;
	/** 一天去广告的结束时间, <= 0 表示没有 */
	private long _dialyClearAds = CommonConst.ADS_DEFAUT_VALUE;
	private int _totalScore = 0;
	private int _playTimes = 0;
	private long _installDate = 0;
	private long _lastPlayDate = 0;

	public GameInformation() {
	}

	/**
	 * pData needs at least 12 elements; fewer throws ArrayIndexOutOfBoundsException, and a
	 * non-numeric int or long field throws NumberFormatException.
	 */
	public GameInformation(String[] pData) throws Exception {
		_levelIndex = Integer.parseInt(pData[0]);
		_subLevelIndex = Integer.parseInt(pData[1]);
		_insideIndex = Integer.parseInt(pData[2]);
		// Boolean.parseBoolean never throws: only "true", in any case, gives true, so "yes" or an
		// empty field reads as false.
		_musicOn = Boolean.parseBoolean(pData[3]);
		_helpShow = Boolean.parseBoolean(pData[4]);
		_inviteCount = Integer.parseInt(pData[5]);
		_foreverClearAds = Long.parseLong(pData[6]);
		_dialyClearAds = Long.parseLong(pData[7]);
		_totalScore = Integer.parseInt(pData[8]);
		_playTimes = Integer.parseInt(pData[9]);
		_installDate = Long.parseLong(pData[10]);
		_lastPlayDate = Long.parseLong(pData[11]);
	}

	public int get_levelIndex() {return _levelIndex;}
	public void set_levelIndex(int pValue) {_levelIndex = pValue;}
	public int get_subLevelIndex() {return _subLevelIndex;}
	public void set_subLevelIndex(int pValue) {_subLevelIndex = pValue;}
	public int get_insideIndex() {return _insideIndex;}
	public void set_insideIndex(int pValue) {_insideIndex = pValue;}
	public boolean get_musicOn() {return _musicOn;}
	public void set_musicOn(boolean pValue) {_musicOn = pValue;}
	public boolean get_helpShow() {return _helpShow;}
	public void set_helpShow(boolean pValue) {_helpShow = pValue;}
	public int get_inviteCount() {return _inviteCount;}
	public void set_inviteCount(int pValue) {_inviteCount = pValue;}
	public long get_foreverClearAds() {return _foreverClearAds;}
	public void set_foreverClearAds(long pValue) {_foreverClearAds = pValue;}
	public long get_dialyClearAds() {return _dialyClearAds;}
	public void set_dialyClearAds(long pValue) {_dialyClearAds = pValue;}

	@Override
	public String toString() {
		String s = TablePath.SEPARATOR_ITEM;
		// The field order here must stay in step with the constructor's indices; moving a field in
		// only one place shifts every field after it.
		return _levelIndex + s + _subLevelIndex + s + _insideIndex + s + _musicOn + s + _helpShow + s
				+ _inviteCount + s + _foreverClearAds + s + _dialyClearAds + s + _totalScore + s
				+ _playTimes + s + _installDate + s + _lastPlayDate;
	}
}
