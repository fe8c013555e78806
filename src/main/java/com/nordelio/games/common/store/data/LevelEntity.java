/*
 * Holds one level's saved state, parsed from six fields by position and written back in the same
 * order by toString(). The three index fields are fixed once parsed; the enable flag, best score
 * and star count can be changed before saving.
 */
package com.nordelio.games.common.store.data;

/**
 * 关卡信息: levelIndex;subLevelIndex;insideIndex;isEnable;maxScore;star
 */
public class LevelEntity {
	private int levelIndex;
	private int subLevelIndex;
	private int insideIndex;
	private boolean isEnable;
	private int maxScore;
	private int star;

	/**
	 * pData needs at least six elements; a non-numeric score or star throws NumberFormatException,
	 * while a bad enable flag just reads as false.
	 */
	public LevelEntity(String[] pData) throws Exception {
		levelIndex = Integer.parseInt(pData[0]);
		subLevelIndex = Integer.parseInt(pData[1]);
		insideIndex = Integer.parseInt(pData[2]);
		isEnable = Boolean.parseBoolean(pData[3]);
		maxScore = Integer.parseInt(pData[4]);
		star = Integer.parseInt(pData[5]);
	}

	public int getLevelIndex() {return levelIndex;}
	public int getSubLevelIndex() {return subLevelIndex;}
	public int getInsideIndex() {return insideIndex;}
	public boolean getIsEnable() {return isEnable;}
	public void setIsEnable(boolean pIsEnable) {isEnable = pIsEnable;}
	public int getMaxScore() {return maxScore;}
	public void setMaxScore(int pScore) {maxScore = pScore;}
	public int getStar() {return star;}
	public void setStar(int pStar) {star = pStar;}

	@Override
	public String toString() {
		String s = TablePath.SEPARATOR_ITEM;
		return levelIndex + s + subLevelIndex + s + insideIndex + s + isEnable + s + maxScore + s + star;
	}
}
