/* Stand-in, see MobileAds: shows never fail, so nothing creates one. */
package com.google.android.libraries.ads.mobile.sdk.common;

public final class FullScreenContentError {
}
