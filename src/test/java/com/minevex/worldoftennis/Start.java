/*
 * Finds the launcher screen through the package manager instead of naming it, builds it with the
 * launch intent and polls the main looper until its newsList gets an adapter. It then prints the
 * row count and each row. Unlike the tests it never fails: a missing adapter prints 0 items.
 */
package com.minevex.worldoftennis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, left out of the test run: points the feed setting at stubs/feed.xml (or at the feed
 * given as -Dfeed=...), starts the launcher screen under Robolectric and prints what it lists.
 * Run: mvn -q test -Dtest=Start [-Dfeed=URL]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// The feed property wins. Without it, stubs/feed.xml is read relative to the working
		// directory.
		MainAppActivity.FEED_URL = System.getProperty("feed", new File("stubs/feed.xml").toURI().toString());
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass fails at once if the manifest's launcher is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
		ListView list = screen.findViewById(R.id.newsList);
		for (long deadline = System.currentTimeMillis() + 10000; list.getAdapter() == null
				&& System.currentTimeMillis() < deadline; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		ListAdapter rows = list.getAdapter();
		System.out.println(launcher.getSimpleName() + " lists " + (rows == null ? 0 : rows.getCount()) + " items from " + MainAppActivity.FEED_URL);
		for (int i = 0; rows != null && i < rows.getCount(); i++) {
			// Each row prints through toString, which for RssItem is the title.
			System.out.println(rows.getItem(i));
		}
	}
}
