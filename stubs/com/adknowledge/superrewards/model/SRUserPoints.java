// Stand-in for the SuperRewards offer wall SDK (com.adknowledge.superrewards.model.SRUserPoints): it
// never reaches the network and answers unpaid, 0 points; only a test's own call sets the points.
package com.adknowledge.superrewards.model;

import android.content.Context;

public class SRUserPoints {
	private static int sTotalPoints = 0;

	public SRUserPoints(Context pContext) {
	}

	/** For tests only: the total the offer wall answers. */
	public static void setTotalPoints(int pPoints) {
		sTotalPoints = pPoints;
	}

	public Boolean updatePoints(String pH, String pUid) {
		return Boolean.TRUE;
	}

	public Integer getTotalPoints() {
		return sTotalPoints;
	}
}
