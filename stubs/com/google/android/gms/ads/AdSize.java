// Stand-in for the Google Mobile Ads banner sizes, which Maven Central does not serve.
package com.google.android.gms.ads;

public final class AdSize {

	/**
	 * The real class has more sizes and getters for its dimensions.
	 */
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
