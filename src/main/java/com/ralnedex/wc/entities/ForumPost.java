/*
 * One post as the forum screens read it: the constructor sets every field and the class itself
 * only reads them afterwards.
 */
package com.ralnedex.wc.entities;

/**
 * Holds one forum post: its message, the user who wrote it, its date and the topic and subtopic
 * it was posted under, exactly as given.
 */
public class ForumPost {
	
	private String message;
	private String user;
	private String date;
	private String topic;
	private String subtopic;
	
	/**
	 * All five arguments are strings, so two swapped arguments compile without complaint. The
	 * order is message, user, date, topic, subtopic.
	 */
	public ForumPost(String message, String user, String date, String topic, String subtopic) {
		this.message = message;
		this.user = user;
		this.date = date;
		this.topic = topic;
		this.subtopic = subtopic;
	}
	public String getMessage() {
		return message;
	}
	public String getUser() {
		return user;
	}
	public String getDate() {
		return date;
	}
	public String getTopic() {
		return topic;
	}
	public String getSubtopic() {
		return subtopic;
	}
}
