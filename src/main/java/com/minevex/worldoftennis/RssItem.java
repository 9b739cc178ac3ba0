/*
 * Holds one feed item's three strings, any of which is null if the feed lacked it. toString
 * returns the title alone, which ArrayAdapter shows as the row text.
 */
package com.minevex.worldoftennis;

/**
 * One item of the news feed. The list shows it by its title.
 */
public class RssItem {

	private final String title;
	private final String description;
	private final String link;

	public RssItem(String title, String description, String link) {
		this.title = title;
		this.description = description;
		this.link = link;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getLink() {
		return link;
	}

	@Override
	public String toString() {
		return title;
	}
}
