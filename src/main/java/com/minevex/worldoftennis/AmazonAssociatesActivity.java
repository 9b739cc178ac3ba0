/*
 * Shows a WebView page between two banner slots and asks the Amazon Associates link service to
 * open a retail search page for the "keyword" extra. Each slot holds either an Amazon AdLayout or
 * a Google AdView. onCreate initialises the Associates API, builds the ad views in setupAds, then
 * loads them in refreshAds, and every touch-down on the page calls refreshAds again. The Amazon
 * listener callbacks swap a slot to Google when its Amazon ad fails and back when one loads, and
 * isAmznLoadedOnTop and isAmznLoadedOnBottom record which view each slot holds.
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
import com.amazon.device.associates.LinkService;
import com.amazon.device.associates.NotInitializedException;
import com.amazon.device.associates.OpenSearchPageRequest;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AmazonAssociatesActivity extends Activity implements AdListener {

	/**
	 * Chooses which slots start with Amazon ads; NO_AMAZON puts Google in both.
	 */
	enum AMAZON_AD_MODE{BOTH_AMAZON,
		BOTTOM_AMAZON,
		TOP_AMAZON,
		NO_AMAZON};

		public static final String AMZN_ID = "AMAZON_APP_KEY_PLACEHOLDER";
		/**
		 * Milliseconds given to setTimeout on both Amazon views.
		 */
		public static final int AMZN_AD_TIMEOUT = 5000;

		public static String GOOG_TOP_AD_UNIT_ID = "ADMOB_TOP_AD_UNIT_ID_PLACEHOLDER";
		public static String GOOG_BOTTOM_AD_UNIT_ID = "ADMOB_BOTTOM_AD_UNIT_ID_PLACEHOLDER";
		/**
		 * When true, setupAds gives both Google views the unit id of the slot Google fills; the
		 * fields are static, so the change outlasts this instance.
		 */
		public static boolean USE_GOOG_DOMINANT_POSITION = false;
		AMAZON_AD_MODE amznAdMode = AMAZON_AD_MODE.BOTH_AMAZON;
		/**
		 * True while the slot holds the Amazon view; the swaps test these so no view is added to a
		 * layout twice, which Android rejects.
		 */
		public boolean isAmznLoadedOnTop = true, isAmznLoadedOnBottom = true;
		LinearLayout adLayout, adLayout2;
		AdView adview, adview2;
		AdLayout amznadview, amznadview2;
		WebView itemDetailWebView;
		String link = null;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.item_detail_web);
			String searchTerm = getIntent().getStringExtra("keyword");
			// Must come before getLinkService below, which otherwise throws
			// NotInitializedException.
			AssociatesAPI.Config config = new AssociatesAPI.Config(AMZN_ID, this);
			AssociatesAPI.initialize(config);
			// setupAds must run first, since refreshAds loads into the views it sets up.
			setupAds();
			refreshAds();

			itemDetailWebView = findViewById(R.id.item_detail_wv);
			itemDetailWebView.setWebViewClient(new MyWebViewClient());
			itemDetailWebView.getSettings().setBuiltInZoomControls(true);
			itemDetailWebView.getSettings().setSupportZoom(true);
			itemDetailWebView.getSettings().setUseWideViewPort(true);
			itemDetailWebView.getSettings().setJavaScriptEnabled(true);

			itemDetailWebView.loadUrl(link);
			// Returning false passes the touch on, so the WebView still scrolls and zooms.
			itemDetailWebView.setOnTouchListener(new View.OnTouchListener() {  
				public boolean onTouch(View v, MotionEvent event) {  
					switch (event.getAction()) {  
					case MotionEvent.ACTION_DOWN:
						refreshAds();
						break;
					}
					return false;
				}
			});
			OpenSearchPageRequest request = new OpenSearchPageRequest(searchTerm);
			try {
				LinkService linkService = AssociatesAPI.getLinkService();
				linkService.openRetailPage(request);
			} catch (NotInitializedException e) {
				// Associates API not ready; the search page is simply not opened
			}

		}
		/**
		 * Loading each clicked URL here and returning true keeps navigation inside this WebView.
		 */
		private class MyWebViewClient extends WebViewClient {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		}
		public void setupAds(){
			adLayout = findViewById(R.id.adviewLayout);
			adLayout2 = findViewById(R.id.adviewLayout2);
			// Example: under BOTTOM_AMAZON, Google fills the top slot and is the bottom fallback,
			// so the bottom Google view reuses the top unit id.
			if(USE_GOOG_DOMINANT_POSITION){
				if(amznAdMode == AMAZON_AD_MODE.BOTTOM_AMAZON){
					GOOG_BOTTOM_AD_UNIT_ID = GOOG_TOP_AD_UNIT_ID;
				} else if(amznAdMode == AMAZON_AD_MODE.TOP_AMAZON){
					GOOG_TOP_AD_UNIT_ID = GOOG_BOTTOM_AD_UNIT_ID;
				}
			}
			adview = new AdView(this);
			adview.setAdSize(AdSize.SMART_BANNER);
			adview.setAdUnitId(GOOG_TOP_AD_UNIT_ID);
			adview2 = new AdView(this);
			adview2.setAdSize(AdSize.SMART_BANNER);
			adview2.setAdUnitId(GOOG_BOTTOM_AD_UNIT_ID);
			AdRegistration.setAppKey(AMZN_ID);
			amznadview = findViewById(R.id.amznadview);
			amznadview.setTimeout(AMZN_AD_TIMEOUT);
			amznadview.setListener(this);
			amznadview2 = findViewById(R.id.amznadview2);
			amznadview2.setListener(this);
			amznadview2.setTimeout(AMZN_AD_TIMEOUT);

			// For a Google slot the Amazon view is swapped out and its flag cleared, matching what
			// the listener callbacks expect.
			switch(amznAdMode){
			case BOTH_AMAZON: 
				isAmznLoadedOnTop = true;
				isAmznLoadedOnBottom = true;
				break;
			case BOTTOM_AMAZON: 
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
		 * Follows amznAdMode, not the flags, so after a fallback the Amazon view is still reloaded
		 * and a success lets onAdLoaded swap it back.
		 */
		public void refreshAds(){
			switch(amznAdMode){
			case BOTH_AMAZON: 
				amznadview.loadAd(new AdTargetingOptions());
				amznadview2.loadAd(new AdTargetingOptions());
				break;
			case BOTTOM_AMAZON: 
				adview.loadAd(new AdRequest.Builder().build());
				amznadview2.loadAd(new AdTargetingOptions());
				break;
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
		/**
		 * Only fullArticleLink acts, opening link through an ACTION_VIEW intent; a null link does
		 * nothing.
		 */
		public void onClickHandler(View v){
			switch(v.getId()){
			case R.id.fullArticleLink:
				if(link!=null){
					Intent viewInBrowser = new Intent(Intent.ACTION_VIEW);
					viewInBrowser.setData(Uri.parse(link));
					startActivity(viewInBrowser);
				}
				break;			
			}
		}
		@Override
		public void onAdCollapsed(AdLayout ad) {

		}

		@Override
		public void onAdExpanded(AdLayout ad) {

		}

		/**
		 * Example, top slot: the first failure clears isAmznLoadedOnTop and shows adview; later
		 * failures skip the swap but still reload the Google ad.
		 */
		@Override 
		public void onAdFailedToLoad(AdLayout ad, AdError error) {
			switch(ad.getId()){
			case R.id.amznadview:
				if(isAmznLoadedOnTop){
					isAmznLoadedOnTop = false;
					adLayout.removeView(amznadview);
					adLayout.addView(adview);
				}
				adview.loadAd(new AdRequest.Builder().build());
				break;
			case R.id.amznadview2:
				if(isAmznLoadedOnBottom){
					isAmznLoadedOnBottom = false;
					adLayout2.removeView(amznadview2);
					adLayout2.addView(adview2);
				}
				adview2.loadAd(new AdRequest.Builder().build());
				break;
			
			}
		}

		/**
		 * Swaps the Amazon view back only if the slot currently shows Google.
		 */
		@Override
		public void onAdLoaded(AdLayout ad, AdProperties properties) {
			switch(ad.getId()){
			case R.id.amznadview:
				if(!isAmznLoadedOnTop){
					isAmznLoadedOnTop = true;
					adLayout.removeView(adview);
					adLayout.addView(amznadview);
				}
				break;
			case R.id.amznadview2:
				if(!isAmznLoadedOnBottom){
					isAmznLoadedOnBottom = true;
					adLayout2.removeView(adview2);
					adLayout2.addView(amznadview2);
				}
				break;
			}
		}

		/**
		 * Analytics tracking starts here and stops in onStop.
		 */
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
