// Stand-in for the AndEngine multi-touch extension (not a renderer): whether the platform has multi-touch.
package org.anddev.andengine.extension.input.touch.controller;

import android.os.Build;

public class MultiTouch {
	public static boolean isSupportedByAndroidVersion() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
	}
}
