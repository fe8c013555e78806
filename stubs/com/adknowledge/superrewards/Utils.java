// Stand-in for the SuperRewards offer wall SDK (com.adknowledge.superrewards): its country-code helper.
package com.adknowledge.superrewards;

import java.util.Locale;

public class Utils {
	public static String getCountryCode() {
		return Locale.getDefault().getCountry();
	}
}
