// Stand-in for the Amazon Mobile Ads SDK's app registration, which no registry serves.
package com.amazon.device.ads;

public final class AdRegistration {

	private AdRegistration() {
	}

	/**
	 * Ignores the key, while the SDK registers it for ad requests.
	 */
	public static void setAppKey(String appKey) {
	}
}
