// Stand-in for the Amazon Mobile Ads SDK's banner view, which no registry serves. No ad network
// is reachable here, so every load is reported to the listener as a failure.
package com.amazon.device.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdLayout extends FrameLayout {

	private AdListener listener;

	public AdLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTimeout(int timeoutMillis) {
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Fails within the call, while the SDK calls back after loading.
	 */
	public void loadAd(AdTargetingOptions options) {
		if (listener != null) {
			listener.onAdFailedToLoad(this, new AdError());
		}
	}
}
