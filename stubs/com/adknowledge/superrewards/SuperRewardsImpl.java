// Stand-in for the SuperRewards offer wall SDK (com.adknowledge.superrewards): it shows no offers,
// never pays and never reaches the network.
package com.adknowledge.superrewards;

import android.app.Activity;
import android.widget.Toast;

public class SuperRewardsImpl implements SuperRewards {

	public SuperRewardsImpl(Class<?> pGeneratedR) {
	}

	@Override
	public void showOffers(Activity pActivity, String pH, String pUid, String pCountryCode) {
		Toast.makeText(pActivity, "No offers", Toast.LENGTH_SHORT).show();
	}
}
