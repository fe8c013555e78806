/*
 * Holds one total share score, set by the constructor.
 */
package com.nordelio.games.common.store.data;

/**
 * 所有游戏的分享分数
 */
public class AllGameShare {
	public int mTotalScore;

	public AllGameShare(int pTotalScore) {
		mTotalScore = pTotalScore;
	}
}
