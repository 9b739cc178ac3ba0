// Stand-in for the Amazon Mobile Associates search-page request, which no registry serves.
package com.amazon.device.associates;

public class OpenSearchPageRequest {

	final String searchTerm;

	public OpenSearchPageRequest(String searchTerm) {
		this.searchTerm = searchTerm;
	}
}
