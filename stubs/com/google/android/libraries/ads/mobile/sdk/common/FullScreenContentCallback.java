/* Stand-in, see MobileAds. */
package com.google.android.libraries.ads.mobile.sdk.common;

public interface FullScreenContentCallback {
	default void onAdClicked() {
	}

	default void onAdDismissedFullScreenContent() {
	}

	default void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
	}

	default void onAdImpression() {
	}

	default void onAdShowedFullScreenContent() {
	}
}
