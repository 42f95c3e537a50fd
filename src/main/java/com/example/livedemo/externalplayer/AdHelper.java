package com.example.livedemo.externalplayer;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.peltarix.o2.R;

public class AdHelper {

	/**
	 * Requests an AdMob interstitial and shows it once it has loaded. A failed load shows nothing.
	 */
	public static void showInterstitialAd(Activity activity) {
		final InterstitialAd interstitialAd = new InterstitialAd(activity);
		interstitialAd.setAdUnitId(activity.getString(R.string.admob_interstitial_id));
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitialAd.show();
			}
		});
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}
}
