/*
 * Wraps Flurry session and event logging behind the PortConst.enableGoogleAnalytics switch.
 * getInstance opens a session and stopTracker closes it, paired through the static analyStarted
 * flag so repeated calls do not start or end twice. setTracker logs one event per call, keyed by a
 * timestamp plus the event name.
 */
package com.nordelio.games.common;

import android.content.Context;
import android.util.Log;

import com.nordelio.games.res.PortConst;
import com.flurry.android.FlurryAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * <p>Title: 数据统计</p>
 * <p>Description: 数据为用户提供统计</p>
 * 
 */
public class GoogleAnalyticsUtils {

	/*********************Flurry 数据  start********************************************************************/
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS");
	/**
	 * Shared flag that pairs getInstance with stopTracker across the whole process.
	 */
	private static boolean analyStarted = false;
	public  static HashMap<String, String> mFlurryAgentDetail = new HashMap<String, String>();
	
	/**
	 * <p>Description: 创建 数据分析 </p>
	 * 
	 * @param pContext
	 */
	public static void getCommonInstance(Context pContext) {
	}
	/**
	 * <p>Description: 创建 数据分析 </p>
	 * 
	 * @param pContext
	 */
	public static void getInstance(Context pContext) {
		if (PortConst.enableGoogleAnalytics) {
			try {
				if (!analyStarted) {
					// The flag is set before the call, so if onStartSession throws, later
					// getInstance calls do not retry.
					analyStarted = true;
					FlurryAgent.onStartSession(pContext, "YOUR_FLURRY_API_KEY");
				}
			} catch (Exception e) {
				Log.e("GoogleAnalyticsUtils_getInstance", e.toString());
			}
		}
	}
	/**
	 * <p>Description: 停止 数据分析 </p>
	 */
	public static void stopTracker(Context pContext) {
		if (PortConst.enableGoogleAnalytics) {
			try {
				if (analyStarted) {
					//关闭登录
					FlurryAgent.onEndSession(pContext);
					analyStarted = false;
				}
			} catch(Exception e) {
				Log.e("GoogleAnalyticsUtils_stopTracker", e.toString());
			}
		}
	}

	public static void setTracker(String pDetail) {

	}

	/**
	 * <p>Description:  跟踪数据分析数据</p>
	 * 
	 * @param pDetail
	 */
	public static void setTracker(String pEventName, String pDetail) {
		if (PortConst.enableGoogleAnalytics) {
			try {
				// The static map is cleared and reused, so each logged event carries exactly one
				// parameter.
				mFlurryAgentDetail.clear();
				// The key is a millisecond timestamp in yyyy/MM/dd HH:mm:ss:SSS form, then a colon
				// and the event name. Calls in different milliseconds therefore give the same
				// event different keys.
				String key = dateFormat.format(new Date(System.currentTimeMillis())) + ":" +pEventName;
				mFlurryAgentDetail.put(key, pDetail);
				FlurryAgent.logEvent(key, mFlurryAgentDetail);
			} catch (Exception e) {
				Log.e("GoogleAnalyticsUtils_setTracker", e.toString());
			}
		}
	}

	/*********************Flurry 数据  end********************************************************************/
}
