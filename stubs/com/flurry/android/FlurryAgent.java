// Stand-in for the Flurry analytics SDK (com.flurry.android.FlurryAgent), which no registry serves:
// it only logs the session and the events it is given; nothing is sent anywhere.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context pContext, String pApiKey) {
		Log.i(TAG, "session start");
	}

	public static void onEndSession(Context pContext) {
		Log.i(TAG, "session end");
	}

	public static void logEvent(String pEventId, Map<String, String> pParameters) {
		Log.i(TAG, pEventId + " " + pParameters);
	}
}
