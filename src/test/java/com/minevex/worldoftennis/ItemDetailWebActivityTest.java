/*
 * Checks the web article screen. It loads the link extra into its WebView and keeps links followed
 * from the page in that same view. Its outside button opens the link through a VIEW intent, or
 * does nothing when there is no link.
 */
package com.minevex.worldoftennis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailWebActivityTest {

	@Test
	public void loadsTheLinkKeepsFollowedLinksAndOpensTheLinkOutside() {
		Intent intent = new Intent().putExtra("link", "http://localhost/final");
		ItemDetailWebActivity activity = Robolectric.buildActivity(ItemDetailWebActivity.class, intent).setup().get();
		WebView web = activity.findViewById(R.id.item_detail_wv);
		assertEquals("http://localhost/final", shadowOf(web).getLastLoadedUrl());

		// Returning true means the view handled the URL itself, which the last-loaded URL
		// confirms.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost/next"));
		assertEquals("http://localhost/next", shadowOf(web).getLastLoadedUrl());

		activity.findViewById(R.id.fullArticleLink).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		// The intent carries the extra's link, not the page followed just before.
		assertEquals(Uri.parse("http://localhost/final"), opened.getData());

		ItemDetailWebActivity noLink = Robolectric.buildActivity(ItemDetailWebActivity.class).setup().get();
		noLink.findViewById(R.id.fullArticleLink).performClick();
		assertNull(shadowOf(noLink).getNextStartedActivity());
	}
}
