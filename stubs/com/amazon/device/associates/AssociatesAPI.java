// Stand-in for the Amazon Mobile Associates API, which no registry serves. Its link service opens
// the retail site's pages in the browser.
package com.amazon.device.associates;

import android.content.Context;

public final class AssociatesAPI {

	private static LinkService linkService;

	private AssociatesAPI() {
	}

	public static void initialize(Config config) {
		linkService = new LinkService(config);
	}

	public static LinkService getLinkService() throws NotInitializedException {
		if (linkService == null) {
			throw new NotInitializedException();
		}
		return linkService;
	}

	public static class Config {
		final String appKey;
		final Context context;

		public Config(String appKey, Context context) {
			this.appKey = appKey;
			this.context = context;
		}
	}
}
