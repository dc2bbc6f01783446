/* Stand-in, see MobileAds. */
package com.google.android.libraries.ads.mobile.sdk.initialization;

public interface OnAdapterInitializationCompleteListener {
	void onAdapterInitializationComplete(InitializationStatus status);
}
