// Stand-in for the Amazon Mobile Ads SDK's ad callbacks, which no registry serves.
package com.amazon.device.ads;

public interface AdListener {
	void onAdLoaded(AdLayout ad, AdProperties properties);

	void onAdFailedToLoad(AdLayout ad, AdError error);

	void onAdExpanded(AdLayout ad);

	void onAdCollapsed(AdLayout ad);
}
