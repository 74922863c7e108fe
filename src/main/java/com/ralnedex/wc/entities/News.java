/*
 * A value that the feed screens read: the three strings are fixed at construction, and the class
 * offers no way to change them.
 */
package com.ralnedex.wc.entities;

/**
 * Holds one feed or feed item: its title, description and link, exactly as given.
 */
public class News {
	
	private String title;
	private String description;
	private String link;
	
	public News(String title, String description, String link) {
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
}
