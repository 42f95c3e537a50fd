/*
 * Stand-in for the StartApp ad SDK's full-screen ad: the network has no ad to give, so every load
 * fails and there is never anything to show.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd implements Ad {

	public StartAppAd(Context context) {
	}

	public void loadAd(AdEventListener listener) {
		listener.onFailedToReceiveAd(this);
	}

	public boolean showAd() {
		return false;
	}
}
