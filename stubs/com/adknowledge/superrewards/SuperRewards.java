// Stand-in for the SuperRewards offer wall SDK (com.adknowledge.superrewards), which no registry
// serves: the offer-wall entry point the shop calls.
package com.adknowledge.superrewards;

import android.app.Activity;

public interface SuperRewards {
	void showOffers(Activity pActivity, String pH, String pUid, String pCountryCode);
}
