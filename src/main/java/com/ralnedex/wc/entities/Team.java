/*
 * Holds one team's name, rank and rating as plain strings, set together by the constructor and
 * then read or replaced one by one through paired getters and setters.
 */
package com.ralnedex.wc.entities;

public class Team {
	
	private String teams;
	private String rank;
	private String rating;
	
	public Team(String teams, String rank, String rating) {
		this.teams = teams;
		this.rank = rank;
		this.rating = rating;
	}
	public void setTeams(String teams) {
		this.teams = teams;
	}
	public String getTeams() {
		return teams;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public String getRank() {
		return rank;
	}
	public void setRating(String rating) {
		this.rating = rating;
	}
	public String getRating() {
		return rating;
	}
}
