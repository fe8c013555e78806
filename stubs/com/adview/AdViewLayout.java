// Stand-in for the AdView ad-mediation SDK's banner layout (an ad service): an empty view that fetches and shows no ads.
package com.adview;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdViewLayout extends FrameLayout {

	public AdViewLayout(Activity pActivity, String pKey) {
		super(pActivity);
	}

	/** The banner's size limits; with no banner there is nothing to size. */
	public void setMaxWidth(int pMaxWidth) {
	}

	public void setMaxHeight(int pMaxHeight) {
	}
}
