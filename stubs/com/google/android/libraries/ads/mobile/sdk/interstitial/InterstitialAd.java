/* Stand-in, see MobileAds. */
package com.google.android.libraries.ads.mobile.sdk.interstitial;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;

public class InterstitialAd {
	private InterstitialAdEventCallback callback;

	/** Succeeds at once. */
	public static void load(AdRequest request, AdLoadCallback<InterstitialAd> callback) {
		callback.onAdLoaded(new InterstitialAd());
	}

	public void setAdEventCallback(InterstitialAdEventCallback callback) {
		this.callback = callback;
	}

	/** Shows nothing; reports shown, impression and dismissed. */
	public void show(Activity activity) {
		// With no callback set, nothing happens here, where the SDK still shows the ad.
		if (callback == null) return;
		callback.onAdShowedFullScreenContent();
		callback.onAdImpression();
		callback.onAdDismissedFullScreenContent();
	}
}
