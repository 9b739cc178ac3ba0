/*
 * Lists the news feed's items and keeps a top and a bottom banner slot filled. onCreate lays the
 * slots out with setupAds, starts their loads with refreshAds, then reads the feed on a worker
 * thread and posts the items to the list on the UI thread. An Amazon slot that fails gives way to
 * a Google banner in onAdFailedToLoad and takes the slot back in onAdLoaded. The isAmznLoaded
 * flags record which view each slot holds. The ad unit ids are static, so every instance shares
 * them.
 */
package com.minevex.worldoftennis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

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

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher screen: lists the news feed's item titles between the same two ad slots as the
 * other screens. A tap on a title opens the item's detail screen.
 */
public class MainAppActivity extends Activity implements AdListener {

	/**
	 * Says which slots start with an Amazon ad; every other slot starts with a Google banner.
	 */
	enum AMAZON_AD_MODE{BOTH_AMAZON,
		BOTTOM_AMAZON,
		TOP_AMAZON,
		NO_AMAZON};
		public static final String AMZN_ID = "AMAZON_APP_KEY_PLACEHOLDER";
		public static final int AMZN_AD_TIMEOUT = 15000;

		/**
		 * Static and not final: setupAds may overwrite one unit id with the other, and the change
		 * lasts for every later instance in the process.
		 */
		public static String GOOG_TOP_AD_UNIT_ID = "ADMOB_TOP_AD_UNIT_ID_PLACEHOLDER";
		public static String GOOG_BOTTOM_AD_UNIT_ID = "ADMOB_BOTTOM_AD_UNIT_ID_PLACEHOLDER";
		public static boolean USE_GOOG_DOMINANT_POSITION = false;
		public static String FEED_URL = "RSS_FEED_URL_PLACEHOLDER";
		AMAZON_AD_MODE amznAdMode = AMAZON_AD_MODE.BOTH_AMAZON;
		/**
		 * True while the slot holds its Amazon view, which does not prove that an Amazon ad is
		 * showing. Every change to a flag must come with the matching view swap in that slot.
		 */
		public boolean isAmznLoadedOnTop = true, isAmznLoadedOnBottom = true;
		LinearLayout adLayout, adLayout2;
		AdView adview, adview2;
		AdLayout amznadview, amznadview2;
		ListView newsList;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.main);
			newsList = findViewById(R.id.newsList);
			// Must follow setupAds, which creates and finds the views this call loads into.
			setupAds();
			refreshAds();
			// The feed is read off the main thread; the list is filled when it is done.
			new Thread(new Runnable() {
				public void run() {
					final List<RssItem> items = readFeed(FEED_URL);
					// Views may be touched only on the UI thread, so the finished item list is
					// posted there.
					runOnUiThread(new Runnable() {
						public void run() {
							newsList.setAdapter(new ArrayAdapter<RssItem>(MainAppActivity.this,
									android.R.layout.simple_list_item_1, items));
							newsList.setOnItemClickListener(new ListListener(items, MainAppActivity.this));
						}
					});
				}
			}).start();
		}

		/**
		 * Reads the RSS items of a feed in feed order. A feed that can't be read or parsed gives
		 * no items.
		 */
		static List<RssItem> readFeed(String feedUrl) {
			List<RssItem> items = new ArrayList<RssItem>();
			try {
				InputStream in = new URL(feedUrl).openStream();
				try {
					XmlPullParser parser = Xml.newPullParser();
					parser.setInput(in, null);
					String title = null, description = null, link = null;
					boolean inItem = false;
					// Worked case: in <channel><title>C</title><item><title>A</title></item>, C is
					// skipped because inItem is still false, and RssItem(A, null, null) is added
					// at </item>.
					for(int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()){
						// getName is null for text events, so tag is compared only after the event
						// type has been checked.
						String tag = parser.getName();
						if(event == XmlPullParser.START_TAG){
							if(tag.equals("item")){
								inItem = true;
								title = description = link = null;
							} else if(inItem && tag.equals("title")){
								// nextText decodes entities (&lt;b&gt; becomes <b>) and leaves the
								// parser on the element's end tag.
								title = parser.nextText();
							} else if(inItem && tag.equals("description")){
								description = parser.nextText();
							} else if(inItem && tag.equals("link")){
								link = parser.nextText();
							}
						} else if(event == XmlPullParser.END_TAG && tag.equals("item")){
							inItem = false;
							items.add(new RssItem(title, description, link));
						}
					}
				} finally {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, even after some items were read, empties the list, so a truncated
				// feed shows nothing.
				items.clear();
			}
			return items;
		}

		public void setupAds(){
			adLayout = findViewById(R.id.adviewLayout);
			adLayout2 = findViewById(R.id.adviewLayout2);
			if(USE_GOOG_DOMINANT_POSITION){
				if(amznAdMode == AMAZON_AD_MODE.BOTTOM_AMAZON){
					// Top is then a Google slot, so the bottom's Google fallback shows the top
					// unit id. TOP_AMAZON mirrors this.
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
		 * Ignores the flags: after a fallback an Amazon slot still retries Amazon here, and
		 * another failure just reloads the Google banner.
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
		public void onClickHandler(View v){
			// Only shopLink is handled, and clicks from other views do nothing.
			switch(v.getId()){
			case R.id.shopLink:
				Intent shopIntent = new Intent(this, AmazonAssociatesActivity.class);
				shopIntent.putExtra("keyword", "tennis");
				startActivity(shopIntent);
				break;
			}
		}
		@Override
		public void onAdCollapsed(AdLayout ad) {

		}

		@Override
		public void onAdExpanded(AdLayout ad) {

		}

		@Override 
		public void onAdFailedToLoad(AdLayout ad, AdError error) {
			switch(ad.getId()){
			case R.id.amznadview:
				// Only the first failure swaps the views, and later failures just reload the
				// banner. Without the flag the Google view would be added a second time, which
				// Android refuses for a view that already has a parent.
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
