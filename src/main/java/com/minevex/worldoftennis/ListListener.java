/*
 * Opens the detail screen for a tapped list row: it refreshes the host activity's ads, then starts
 * ItemDetailActivity with that row's title, description and link as extras.
 */
package com.minevex.worldoftennis;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

public class ListListener implements AdapterView.OnItemClickListener {

	List<RssItem> listItems;
	MainAppActivity activity;
		
	public ListListener (List<RssItem> aListItems, Activity anActivity) {
		listItems = aListItems;
		// The host must be a MainAppActivity, or this cast throws when the listener is built.
		activity = (MainAppActivity) anActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		try {
			Class.forName("ItemDetailActivity");
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.refreshAds();

		Intent launchIntent = new Intent(activity, ItemDetailActivity.class);
		// pos indexes listItems directly, so it must match the adapter's row order.
		launchIntent.putExtra("title", listItems.get(pos).getTitle());
		launchIntent.putExtra("text", listItems.get(pos).getDescription());
		launchIntent.putExtra("link", listItems.get(pos).getLink());
		activity.startActivity(launchIntent);
	}
}
