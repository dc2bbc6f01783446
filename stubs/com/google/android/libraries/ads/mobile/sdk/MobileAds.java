/*
 * Stand-in for Google's next-gen mobile ads SDK (com.google.android.libraries.ads.mobile.sdk), which is
 * not served here. Only the members LSActivity calls: every load succeeds at once, show calls the
 * event callbacks in the order a full-screen ad would, and no ad is ever displayed or requested.
 */
package com.google.android.libraries.ads.mobile.sdk;

import android.content.Context;

import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

public final class MobileAds {
	private MobileAds() {
	}

	/** Completes at once on the calling thread. */
	public static void initialize(Context context, InitializationConfig config, OnAdapterInitializationCompleteListener listener) {
		// Context and config go unused here; the real SDK needs the config's application ID.
		listener.onAdapterInitializationComplete(new InitializationStatus());
	}
}
