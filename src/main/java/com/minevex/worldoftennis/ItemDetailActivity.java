/*
 * Shows an article's title and HTML body from the "title", "text" and "link" intent extras in a
 * scrolling text view. Two banner slots frame it and use the same Amazon/Google scheme as
 * AmazonAssociatesActivity. onCreate fills the text, hooks touch-down on the scroll view to
 * refreshAds, then calls setupAds and refreshAds. The Amazon listener callbacks fall back to
 * Google in a slot whose Amazon ad fails and restore Amazon when one loads, recording the state in
 * isAmznLoadedOnTop and isAmznLoadedOnBottom. Tapping fullArticleLink opens ItemDetailWebActivity
 * with the link.
 */
package com.minevex.worldoftennis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdTargetingOptions;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class ItemDetailActivity extends Activity implements AdListener {

	enum AMAZON_AD_MODE{BOTH_AMAZON,
		BOTTOM_AMAZON,
		TOP_AMAZON,
		NO_AMAZON};
		public static final String AMZN_ID = "AMAZON_APP_KEY_PLACEHOLDER";
		/**
		 * Milliseconds passed to setTimeout on both Amazon views.
		 */
		public static final int AMZN_AD_TIMEOUT = 15000;

		public static String GOOG_TOP_AD_UNIT_ID = "ADMOB_TOP_AD_UNIT_ID_PLACEHOLDER";
		public static String GOOG_BOTTOM_AD_UNIT_ID = "ADMOB_BOTTOM_AD_UNIT_ID_PLACEHOLDER";
		/**
		 * The field is static, so any reassignment of the unit ids in setupAds carries over to
		 * later instances.
		 */
		public static boolean USE_GOOG_DOMINANT_POSITION = false;
		AMAZON_AD_MODE amznAdMode = AMAZON_AD_MODE.BOTH_AMAZON;
		/**
		 * Each flag is true while its slot shows the Amazon view; the swaps check it so a view is
		 * not added to a layout twice.
		 */
		public boolean isAmznLoadedOnTop = true, isAmznLoadedOnBottom = true;
		LinearLayout adLayout, adLayout2;
		AdView adview, adview2;
		AdLayout amznadview, amznadview2;
		TextView itemDetail;
		WebView itemDetailWebView;
		TextView itemTitle;
		String link = null;
		String title;
		String text;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.item_detail);

			Intent intent = getIntent();
			title =intent.getStringExtra("title");
			text =intent.getStringExtra("text");
			link =intent.getStringExtra("link");

			itemDetail = findViewById(R.id.item_detail_tv);
			// Wraps the title in bold with line breaks before the body; a missing extra appears as
			// the word null.
			itemDetail.setText(Html.fromHtml("<br/> <b>" + title+"</b> <br/> <br/>" +text));
			// Every touch-down on the scroll view reloads the ads; returning false keeps scrolling
			// working.
			findViewById(R.id.item_detail_scroll).setOnTouchListener(new View.OnTouchListener() {  
				public boolean onTouch(View v, MotionEvent event) {  
					switch (event.getAction()) {  
					case MotionEvent.ACTION_DOWN:
						refreshAds();
						break;
					}
					return false;
				}
			});
			// Runs before any refresh, as refreshAds needs the views set up here.
			setupAds();
			refreshAds();
		}

		public void setupAds(){
			adLayout = findViewById(R.id.adviewLayout);
			adLayout2 = findViewById(R.id.adviewLayout2);
			// Example: with TOP_AMAZON, Google holds the bottom slot and backs up the top, so the
			// top Google view takes the bottom unit id.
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

			// Sets each slot's starting view and flag so the later swaps find the view they expect
			// to remove.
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
		 * Driven by amznAdMode rather than the flags, so an Amazon slot that fell back keeps
		 * retrying Amazon.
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
		 * Opens ItemDetailWebActivity with the link extra when fullArticleLink is tapped and a
		 * link exists.
		 */
		public void onClickHandler(View v){
			refreshAds();
			switch(v.getId()){
			case R.id.fullArticleLink:
				refreshAds();
				if(link!=null){
					try {
						Class.forName("ItemDetailWebActivity");
					} catch (Exception e) {
						e.printStackTrace();
					}
					Intent wvIntent = new Intent(this, ItemDetailWebActivity.class);
					wvIntent.putExtra("link", link);
					startActivity(wvIntent);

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
		 * Example, bottom slot: a failure while Amazon shows clears isAmznLoadedOnBottom and puts
		 * adview2 in; every failure, first or not, requests a Google ad.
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
		 * Restores the Amazon view in a slot that had fallen back to Google; a slot already on
		 * Amazon is left alone.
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
		 * Pairs with onStop so Google Analytics tracks this activity.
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
