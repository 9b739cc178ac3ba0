// Stand-in for the Amazon Mobile Associates link service, which no registry serves: it opens the
// retail search page for a request's term, tagged with the app key, in the browser.
package com.amazon.device.associates;

import android.content.Intent;
import android.net.Uri;

public class LinkService {

	static final String SEARCH_PAGE = "https://www.amazon.com/s";

	private final AssociatesAPI.Config config;

	LinkService(AssociatesAPI.Config config) {
		this.config = config;
	}

	public void openRetailPage(OpenSearchPageRequest request) {
		Uri page = Uri.parse(SEARCH_PAGE).buildUpon()
				.appendQueryParameter("k", request.searchTerm)
				.appendQueryParameter("tag", config.appKey)
				.build();
		config.context.startActivity(new Intent(Intent.ACTION_VIEW, page));
	}
}
