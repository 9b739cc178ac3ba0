// Stand-in for the Google Mobile Ads banner view, which Maven Central does not serve. It shows
// nothing; loadAd only keeps the request.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	private AdRequest request;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		this.request = request;
	}
}
