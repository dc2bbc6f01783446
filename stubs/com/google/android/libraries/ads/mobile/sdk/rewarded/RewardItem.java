/* Stand-in, see MobileAds. */
package com.google.android.libraries.ads.mobile.sdk.rewarded;

public interface RewardItem {
	int getAmount();

	String getType();
}
