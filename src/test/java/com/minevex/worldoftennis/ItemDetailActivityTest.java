/*
 * Drives the item detail screen under Robolectric through its intent extras and public fields: the
 * rendered title and text, the full-article link and the ad slot swaps. The tests expect a refresh
 * to leave each Amazon-mode slot holding its Google view, so they force the Amazon view back with
 * onAdLoaded to see whether a refresh happened.
 */
package com.minevex.worldoftennis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailActivityTest {

	@After
	public void resetAdSettings() {
		// The ad settings are static on ItemDetailActivity and outlive each test, so the values
		// set by dominantPositionLendsTheGoogleSlotsUnitId must be put back.
		ItemDetailActivity.USE_GOOG_DOMINANT_POSITION = false;
		ItemDetailActivity.GOOG_TOP_AD_UNIT_ID = "ADMOB_TOP_AD_UNIT_ID_PLACEHOLDER";
		ItemDetailActivity.GOOG_BOTTOM_AD_UNIT_ID = "ADMOB_BOTTOM_AD_UNIT_ID_PLACEHOLDER";
	}

	private ItemDetailActivity start(String link) {
		Intent intent = new Intent().putExtra("title", "Final").putExtra("text", "<i>Five sets</i>").putExtra("link", link);
		// setup runs the activity through create, start and resume before returning it.
		return Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
	}

	@Test
	public void showsTheBoldTitleOverTheRenderedText() {
		CharSequence shown = ((TextView) start("http://localhost/final").findViewById(R.id.item_detail_tv)).getText();
		String text = shown.toString();

		assertTrue(text, text.indexOf("Final") < text.indexOf("Five sets"));
		// No raw tag may remain, so the <i> markup must have been rendered.
		assertFalse(text, text.contains("<"));
		// The first StyleSpan is taken as the title's span, and it must cover exactly Final.
		StyleSpan bold = ((Spanned) shown).getSpans(0, shown.length(), StyleSpan.class)[0];
		assertEquals(Typeface.BOLD, bold.getStyle());
		assertEquals("Final", text.substring(((Spanned) shown).getSpanStart(bold), ((Spanned) shown).getSpanEnd(bold)));
	}

	@Test
	public void touchOnTheTextRefreshesTheAds() {
		ItemDetailActivity activity = start("http://localhost/final");
		// Puts the Amazon view back in the top slot, so only a new refresh can bring the Google
		// view back.
		activity.onAdLoaded(activity.amznadview, null);
		activity.findViewById(R.id.item_detail_scroll).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));

		assertSame(activity.adview, activity.adLayout.getChildAt(0));
	}

	@Test
	public void fullArticleLinkOpensTheWebArticleOnlyWithALink() {
		ItemDetailActivity activity = start("http://localhost/final");
		activity.findViewById(R.id.fullArticleLink).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(ItemDetailWebActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("http://localhost/final", opened.getStringExtra("link"));

		ItemDetailActivity noLink = start(null);
		noLink.findViewById(R.id.fullArticleLink).performClick();
		assertNull(shadowOf(noLink).getNextStartedActivity());
	}

	@Test
	public void failedAmazonAdGivesItsSlotToGoogleOnceAndTakesItBackWhenLoaded() {
		ItemDetailActivity activity = start(null);
		// Exactly one child per slot shows that the Google view replaced the failed Amazon view
		// rather than joining it.
		activity.refreshAds();
		assertEquals(1, activity.adLayout.getChildCount());
		assertSame(activity.adview, activity.adLayout.getChildAt(0));
		assertSame(activity.adview2, activity.adLayout2.getChildAt(0));

		activity.onAdLoaded(activity.amznadview2, null);
		assertEquals(1, activity.adLayout2.getChildCount());
		assertSame(activity.amznadview2, activity.adLayout2.getChildAt(0));
		assertTrue(activity.isAmznLoadedOnBottom);
	}

	private ItemDetailActivity setupIn(ItemDetailActivity.AMAZON_AD_MODE mode) {
		ItemDetailActivity activity = start(null);
		// A fresh content view restores each slot's starting Amazon view, since setupAds finds the
		// slots in the current content.
		activity.setContentView(R.layout.item_detail);
		// The mode must be set before setupAds, which reads it once.
		activity.amznAdMode = mode;
		activity.setupAds();
		return activity;
	}

	@Test
	public void eachModeLaysOutTheSlotsItNames() {
		ItemDetailActivity top = setupIn(ItemDetailActivity.AMAZON_AD_MODE.TOP_AMAZON);
		assertSame(top.amznadview, top.adLayout.getChildAt(0));
		assertSame(top.adview2, top.adLayout2.getChildAt(0));
		assertTrue(top.isAmznLoadedOnTop && !top.isAmznLoadedOnBottom);

		ItemDetailActivity bottom = setupIn(ItemDetailActivity.AMAZON_AD_MODE.BOTTOM_AMAZON);
		assertSame(bottom.adview, bottom.adLayout.getChildAt(0));
		assertSame(bottom.amznadview2, bottom.adLayout2.getChildAt(0));
		assertTrue(!bottom.isAmznLoadedOnTop && bottom.isAmznLoadedOnBottom);

		ItemDetailActivity none = setupIn(ItemDetailActivity.AMAZON_AD_MODE.NO_AMAZON);
		assertSame(none.adview, none.adLayout.getChildAt(0));
		assertSame(none.adview2, none.adLayout2.getChildAt(0));
		assertTrue(!none.isAmznLoadedOnTop && !none.isAmznLoadedOnBottom);
	}

	@Test
	public void dominantPositionLendsTheGoogleSlotsUnitId() {
		ItemDetailActivity.USE_GOOG_DOMINANT_POSITION = true;
		ItemDetailActivity.GOOG_TOP_AD_UNIT_ID = "top-unit";
		// BOTTOM_AMAZON copies the top unit id into the bottom one, and the result is read from
		// the static field that setupAds writes.
		setupIn(ItemDetailActivity.AMAZON_AD_MODE.BOTTOM_AMAZON);
		assertEquals("top-unit", ItemDetailActivity.GOOG_BOTTOM_AD_UNIT_ID);

		ItemDetailActivity.GOOG_BOTTOM_AD_UNIT_ID = "bottom-unit";
		setupIn(ItemDetailActivity.AMAZON_AD_MODE.TOP_AMAZON);
		assertEquals("bottom-unit", ItemDetailActivity.GOOG_TOP_AD_UNIT_ID);
	}
}
