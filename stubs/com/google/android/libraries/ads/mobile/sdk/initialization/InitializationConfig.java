/* Stand-in, see MobileAds. */
package com.google.android.libraries.ads.mobile.sdk.initialization;

public final class InitializationConfig {
	public final String applicationId;

	private InitializationConfig(String applicationId) {
		this.applicationId = applicationId;
	}

	public static final class Builder {
		private final String applicationId;

		public Builder(String applicationId) {
			this.applicationId = applicationId;
		}

		public InitializationConfig build() {
			return new InitializationConfig(applicationId);
		}
	}
}
