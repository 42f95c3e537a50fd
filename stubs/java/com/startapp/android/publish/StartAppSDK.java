/*
 * Stand-in for the StartApp ad SDK, which no registry here serves under this package: an ad network
 * with no ad to give. init only records the ids.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	static String devId, appId;

	public static void init(Context context, String devId, String appId, boolean returnAds) {
		StartAppSDK.devId = devId;
		StartAppSDK.appId = appId;
	}
}
