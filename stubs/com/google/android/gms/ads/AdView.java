// Stand-in for the Google Mobile Ads banner view, which Maven Central does not serve. It shows
// nothing, and loadAd does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}

	/**
	 * Ignores the size, while the real view requires one before loadAd.
	 */
	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}
}
