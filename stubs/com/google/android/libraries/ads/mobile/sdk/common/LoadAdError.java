/* Stand-in, see MobileAds: loads never fail, so nothing creates one. */
package com.google.android.libraries.ads.mobile.sdk.common;

public final class LoadAdError {
}
