/*
 * Starts the shop screen with a keyword extra and checks that it opens a VIEW intent whose k query
 * parameter is that keyword.
 */
package com.minevex.worldoftennis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmazonAssociatesActivityTest {

	@Test
	public void keywordOpensTheRetailSearchPage() {
		Intent intent = new Intent().putExtra("keyword", "tennis racket");
		AmazonAssociatesActivity activity = Robolectric.buildActivity(AmazonAssociatesActivity.class, intent).setup().get();

		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		// getQueryParameter decodes the value, so the space must come through URL encoding
		// unchanged.
		assertEquals("tennis racket", opened.getData().getQueryParameter("k"));
	}
}
