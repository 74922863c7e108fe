/*
 * One match as the home page's match lists read it: the constructor fixes every field except link,
 * which stays null until setLink is called.
 */
package com.ralnedex.wc.entities;

/**
 * Holds one match as plain strings, exactly as given. The description is the match result; the
 * link is the scorecard page, set apart from the constructor.
 */
public class Match {
	
	private String matchid;
	private String teams;
	private String date;
	private String time;
	private String venue;
	private String description;
	private String link;
	
	/**
	 * Six string arguments in a fixed order, matchid, teams, date, time, venue, description, so a
	 * swapped pair is not caught by the compiler.
	 */
	public Match(String matchid, String teams, String date, String time, String venue, String description) {
		this.matchid = matchid;
		this.teams = teams;
		this.date = date;
		this.time = time;
		this.venue = venue;
		this.description = description;
	}
	public String getMatchid() {
		return matchid;
	}
	public String getTeams() {
		return teams;
	}
	public String getDate() {
		return date;
	}
	public String getTime() {
		return time;
	}
	public String getVenue() {
		return venue;
	}
	public String getDescription() {
		return description;
	}
	/**
	 * May be called again at any time, and the last value wins.
	 */
	public void setLink(String link) {
		this.link = link;
	}
	public String getLink() {
		return link;
	}
}
