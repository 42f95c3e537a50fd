/*
 * Stand-in for the StartApp ad SDK, which no registry here serves under this package: an ad network
 * with no ad to give, so there is nothing to set up.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String devId, String appId, boolean returnAds) {
	}
}
