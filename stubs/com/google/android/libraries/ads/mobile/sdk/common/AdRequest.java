/* Stand-in, see MobileAds. */
package com.google.android.libraries.ads.mobile.sdk.common;

public final class AdRequest {
	public final String adUnitId;

	private AdRequest(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public static final class Builder {
		private final String adUnitId;

		public Builder(String adUnitId) {
			this.adUnitId = adUnitId;
		}

		public AdRequest build() {
			return new AdRequest(adUnitId);
		}
	}
}
