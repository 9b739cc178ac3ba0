/*
 * Shows a web page, named by the "link" intent extra, in a WebView between a top and a bottom
 * banner slot. Each slot holds either an Amazon ad view or a Google AdMob view. setupAds places
 * the views for amznAdMode and records in isAmznLoadedOnTop/Bottom which network fills each slot,
 * and refreshAds then requests ads for the views that mode names. The Amazon listener callbacks
 * move a slot to Google when its Amazon ad fails and back when one loads, keeping those flags in
 * step with the layout.
 */
package com.minevex.worldoftennis;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.amazon.device.associates.AssociatesAPI;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class ItemDetailWebActivity extends Activity implements AdListener{

	public static final String AMZN_ID = "YOUR_AMAZON_APP_KEY";
	public static final int AMZN_AD_TIMEOUT = 15000;
	
	/**
	 * Read by both setupAds and refreshAds, so it must not change between them or refreshAds would
	 * load views that are not in the layout.
	 */
	AMAZON_AD_MODE amznAdMode = AMAZON_AD_MODE.BOTH_AMAZON;
	
	public static String GOOG_TOP_AD_UNIT_ID = "YOUR_ADMOB_TOP_AD_UNIT_ID";
	public static String GOOG_BOTTOM_AD_UNIT_ID = "YOUR_ADMOB_BOTTOM_AD_UNIT_ID";

	/**
	 * When true and only one slot uses Google, setupAds copies that slot's unit ID over the other,
	 * so a Google fallback in the Amazon slot reuses it; being static, the overwrite lasts for the
	 * process.
	 */
	public static boolean USE_GOOG_DOMINANT_POSITION = false;
	
	LinearLayout adLayout;
	LinearLayout adLayout2;
	AdView adview; 
	AdView adview2; 
	AdLayout amznadview;
	AdLayout amznadview2;
	/**
	 * True means the slot currently shows its Amazon view; both start true because BOTH_AMAZON
	 * leaves the inflated layout, which holds both Amazon views, unchanged.
	 */
	public boolean isAmznLoadedOnTop = true;
	public boolean isAmznLoadedOnBottom = true;
	
	WebView itemDetailWebView;
	String link = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.item_detail_web);
		
		link = getIntent().getStringExtra("link");
		
		//ads
		AssociatesAPI.initialize(new AssociatesAPI.Config(AMZN_ID, this));
		// Must run before refreshAds, which uses the views and IDs set up here.
		setupAds();
		refreshAds();

		
		itemDetailWebView = findViewById(R.id.item_detail_wv);
		itemDetailWebView.setWebViewClient(new MyWebViewClient());
		itemDetailWebView.getSettings().setBuiltInZoomControls(true);
		itemDetailWebView.getSettings().setSupportZoom(true);
		itemDetailWebView.getSettings().setUseWideViewPort(true);
		itemDetailWebView.getSettings().setJavaScriptEnabled(true);
		itemDetailWebView.loadUrl(link);
		// Returning false lets the WebView still scroll, zoom and follow links; only ACTION_DOWN
		// refreshes, so one drag makes one ad request, not one per move event.
		itemDetailWebView.setOnTouchListener(new View.OnTouchListener() {
			 
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                         refreshAds();
                         break;
                }
                return false;
            }
        });
	
	}

	public void setupAds() {
		adLayout = findViewById(R.id.adviewLayout);
		adLayout2 = findViewById(R.id.adviewLayout2);
		if (USE_GOOG_DOMINANT_POSITION) {
			// With mode BOTTOM_AMAZON, Google owns the top slot, so the bottom unit ID becomes the
			// top one.
			if (amznAdMode == AMAZON_AD_MODE.BOTTOM_AMAZON)
				GOOG_BOTTOM_AD_UNIT_ID = GOOG_TOP_AD_UNIT_ID;
			else if (amznAdMode == AMAZON_AD_MODE.TOP_AMAZON)
				GOOG_TOP_AD_UNIT_ID = GOOG_BOTTOM_AD_UNIT_ID;
		}
		// Google views are built in code and appear only once added to a slot below or in
		// onAdFailedToLoad.
		adview = new AdView(this);
		adview.setAdSize(AdSize.SMART_BANNER);
		adview.setAdUnitId(GOOG_TOP_AD_UNIT_ID);
		adview2 = new AdView(this);
		adview2.setAdSize(AdSize.SMART_BANNER);
		adview2.setAdUnitId(GOOG_BOTTOM_AD_UNIT_ID);
		//amazon ad
		AdRegistration.setAppKey(AMZN_ID);
		amznadview = findViewById(R.id.amznadview);
		// Timeout is in milliseconds, so 15000 allows 15 seconds.
		amznadview.setTimeout(AMZN_AD_TIMEOUT);
		amznadview.setListener(this);
		amznadview2 = findViewById(R.id.amznadview2);
		amznadview2.setListener(this);
		amznadview2.setTimeout(AMZN_AD_TIMEOUT);
		// Each case leaves the flags matching the view placed in each slot; TOP_AMAZON, for
		// example, swaps the bottom slot to Google and clears isAmznLoadedOnBottom.
		switch (amznAdMode) {
		case BOTH_AMAZON:
			isAmznLoadedOnTop = true;
			isAmznLoadedOnBottom = true;
			break;
		case BOTTOM_AMAZON:
				// add google ad, remove amazon ad, on top
				adLayout.removeView(amznadview);
				adLayout.addView(adview);
				isAmznLoadedOnTop = false;
				isAmznLoadedOnBottom = true;
			break;
		case TOP_AMAZON:
			adLayout2.removeView(amznadview2);
			adLayout2.addView(adview2);
			isAmznLoadedOnTop = true;
			isAmznLoadedOnBottom = false;
			break;
		case NO_AMAZON:
			adLayout.removeView(amznadview);
			adLayout.addView(adview);
			isAmznLoadedOnTop = false;
			adLayout2.removeView(amznadview2);
			adLayout2.addView(adview2);
			isAmznLoadedOnBottom = false;
			break;
		}
				
	}

	/**
	 * Follows the mode, not the flags, so a slot already swapped to Google still retries its
	 * Amazon view, and onAdLoaded swaps it back if that succeeds.
	 */
	public void refreshAds() {
		switch (amznAdMode) {
		case BOTH_AMAZON:
			amznadview.loadAd(new AdTargetingOptions());
			amznadview2.loadAd(new AdTargetingOptions());
			break;
		case BOTTOM_AMAZON:
		{
			adview.loadAd(new AdRequest.Builder().build());
			amznadview2.loadAd(new AdTargetingOptions());
			break;
		}
		case TOP_AMAZON:
			amznadview.loadAd(new AdTargetingOptions());
			adview2.loadAd(new AdRequest.Builder().build());
			
			break;
		case NO_AMAZON:
			adview.loadAd(new AdRequest.Builder().build());
			adview2.loadAd(new AdRequest.Builder().build());
			break;
		}
	}

	public void onClickHandler(View v) {
		switch (v.getId()) {
		case R.id.fullArticleLink:
		    // Without a link extra the tap does nothing.
		    if (link != null) {
				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				startActivity(myIntent);
		    }
		    break;
		}
	}
	
	 private class MyWebViewClient extends WebViewClient {
	        @Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            view.loadUrl(url);
	            return true;
	        }
	    }

	enum AMAZON_AD_MODE {
		BOTH_AMAZON, BOTTOM_AMAZON, TOP_AMAZON, NO_AMAZON
	}

	@Override
	public void onAdCollapsed(AdLayout ad) {
		
	}

	@Override
	public void onAdExpanded(AdLayout ad) {
		
	}
	@Override
	public void onAdFailedToLoad(AdLayout ad, AdError error) {
		switch (ad.getId()){
			case R.id.amznadview: //top
				// The flag guard stops a second addView of a view that already has a parent, which
				// throws; the Google ad is requested either way.
				if (isAmznLoadedOnTop) {
					//swap to google ad
				isAmznLoadedOnTop = false;
				adLayout.removeView(amznadview);
				adLayout.addView(adview);
				}
				adview.loadAd(new AdRequest.Builder().build());
				break;
			case R.id.amznadview2: //bottom
				if (isAmznLoadedOnBottom) {
					//swap to google ad
				isAmznLoadedOnBottom = false;
				adLayout2.removeView(amznadview2);
				adLayout2.addView(adview2);
				}
				adview2.loadAd(new AdRequest.Builder().build());
				break;
			default:
				break;
		}
	}
	@Override
	public void onAdLoaded(AdLayout ad, AdProperties properties) {
		switch (ad.getId()) {
		case R.id.amznadview: //top
			// Reverses the swap done in onAdFailedToLoad only when the slot currently shows
			// Google.
			if (!isAmznLoadedOnTop) {
			//swap back to amazon ad
			isAmznLoadedOnTop = true;
			adLayout.removeView(adview);
			adLayout.addView(amznadview);
			}
			break;
		case R.id.amznadview2: //bottom
			if (!isAmznLoadedOnBottom) {
				//swap back to amazon ad
				isAmznLoadedOnBottom = true;
				adLayout2.removeView(adview2);
				adLayout2.addView(amznadview2);
			}
			break;
		default:
			break;
		}
	}
	
	  @Override
	   public void onStart() {
	        super.onStart();
	        EasyTracker.getInstance(this).activityStart(this);
	     }

	     @Override
	    public void onStop() {
	        super.onStop();
	       EasyTracker.getInstance(this).activityStop(this);
	        }
}
