/*
 * Runs the launcher screen against feeds written to temporary files, so reading the feed's file:
 * URLs needs no network. Each test sets the static FEED_URL before building the activity and waits
 * for the adapter posted by the worker thread. It then checks the list, a tap on a row, the shop
 * control and the tracker calls. resetFeed puts the URL back for later tests.
 */
package com.minevex.worldoftennis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainAppActivityTest {

	/**
	 * The channel title lies outside any item and must not become a row. The first description is
	 * escaped markup.
	 */
	private static final String FEED = "<rss version=\"2.0\"><channel><title>Channel</title>"
			+ "<item><title>First</title><description>&lt;b&gt;one&lt;/b&gt;</description><link>http://localhost/1</link></item>"
			+ "<item><title>Second</title><description>two</description><link>http://localhost/2</link></item>"
			+ "</channel></rss>";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void resetFeed() {
		MainAppActivity.FEED_URL = "RSS_FEED_URL_PLACEHOLDER";
	}

	private MainAppActivity startWithFeed(String url) throws Exception {
		MainAppActivity.FEED_URL = url;
		MainAppActivity activity = Robolectric.buildActivity(MainAppActivity.class).setup().get();
		// The adapter comes from a task the worker thread posts, so the main looper is idled until
		// it appears, for at most 10 seconds.
		for (long deadline = System.currentTimeMillis() + 10000; activity.newsList.getAdapter() == null; Thread.sleep(10)) {
			assertTrue("the feed was not read in time", System.currentTimeMillis() < deadline);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	private String feedFile(String xml) throws Exception {
		File file = folder.newFile();
		Files.write(file.toPath(), xml.getBytes("UTF-8"));
		return file.toURI().toString();
	}

	@Test
	public void listsTheFeedsItemTitlesInOrder() throws Exception {
		ListView list = startWithFeed(feedFile(FEED)).newsList;
		assertEquals(2, list.getCount());
		assertEquals("First", list.getItemAtPosition(0).toString());
		assertEquals("Second", list.getItemAtPosition(1).toString());
	}

	@Test
	public void tapOnRowRefreshesAdsThenOpensItsDetail() throws Exception {
		MainAppActivity activity = startWithFeed(feedFile(FEED));
		// Puts the Amazon view back on top. With the stub every Amazon load fails, so Google
		// holding the slot afterwards proves the tap refreshed the ads. Position 1 then picks
		// Second, whose description becomes the text extra.
		activity.onAdLoaded(activity.amznadview, null);
		activity.newsList.performItemClick(null, 1, 1);

		assertSame("refreshed ads fell back to the Google banner", activity.adview, activity.adLayout.getChildAt(0));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(ItemDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("Second", opened.getStringExtra("title"));
		assertEquals("two", opened.getStringExtra("text"));
		assertEquals("http://localhost/2", opened.getStringExtra("link"));
	}

	@Test
	public void unreadableOrBrokenFeedLeavesTheListEmpty() throws Exception {
		assertEquals(0, startWithFeed(new File(folder.getRoot(), "missing.xml").toURI().toString()).newsList.getCount());
		String cutOff = FEED.substring(0, FEED.indexOf("<item><title>Second"));
		// The cut-off file ends inside the second item, so the parser fails after First was read.
		// The count is 0, not 1, because a failure drops the items already read.
		assertEquals(0, startWithFeed(feedFile(cutOff + "<item><title>Second")).newsList.getCount());
	}

	@Test
	public void shopControlOpensTheShopWithAKeyword() throws Exception {
		MainAppActivity activity = startWithFeed(feedFile(FEED));
		activity.findViewById(R.id.shopLink).performClick();

		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(AmazonAssociatesActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("tennis", opened.getStringExtra("keyword"));
	}

	@Test
	public void startAndStopReachTheTracker() {
		// setup runs onStart and stop runs onStop, and the stub tracker logs each of them once, in
		// that order.
		ActivityController<MainAppActivity> controller = Robolectric.buildActivity(MainAppActivity.class).setup();
		controller.stop();

		String screen = MainAppActivity.class.getName();
		assertEquals("activityStart " + screen, ShadowLog.getLogsForTag("EasyTracker").get(0).msg);
		assertEquals("activityStop " + screen, ShadowLog.getLogsForTag("EasyTracker").get(1).msg);
	}
}
