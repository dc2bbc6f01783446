/* Stand-in, see MobileAds. */
package com.google.android.libraries.ads.mobile.sdk.rewarded;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;

public class RewardedAd {
	private RewardedAdEventCallback callback;

	/** Succeeds at once. */
	public static void load(AdRequest request, AdLoadCallback<RewardedAd> callback) {
		callback.onAdLoaded(new RewardedAd());
	}

	public void setAdEventCallback(RewardedAdEventCallback callback) {
		this.callback = callback;
	}

	/** Shows nothing; reports shown, impression, one earned reward and dismissed. */
	public void show(Activity activity, OnUserEarnedRewardListener listener) {
		if (callback != null) {
			callback.onAdShowedFullScreenContent();
			callback.onAdImpression();
		}
		// The reward is always amount 1 of type "reward" here; the SDK takes both from the ad
		// unit's settings.
		listener.onUserEarnedReward(new RewardItem() {
			public int getAmount() {
				return 1;
			}

			public String getType() {
				return "reward";
			}
		});
		if (callback != null) callback.onAdDismissedFullScreenContent();
	}
}
