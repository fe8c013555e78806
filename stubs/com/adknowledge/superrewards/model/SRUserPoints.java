// Stand-in for the SuperRewards offer wall SDK (com.adknowledge.superrewards.model.SRUserPoints): it
// never reaches the network and answers unpaid: no update, 0 points.
package com.adknowledge.superrewards.model;

import android.content.Context;

public class SRUserPoints {

	public SRUserPoints(Context pContext) {
	}

	public Boolean updatePoints(String pH, String pUid) {
		return Boolean.FALSE;
	}

	public Integer getTotalPoints() {
		return 0;
	}
}
