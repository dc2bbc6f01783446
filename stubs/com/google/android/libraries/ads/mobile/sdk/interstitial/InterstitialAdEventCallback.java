/* Stand-in, see MobileAds. */
package com.google.android.libraries.ads.mobile.sdk.interstitial;

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentCallback;

public interface InterstitialAdEventCallback extends FullScreenContentCallback {
}
