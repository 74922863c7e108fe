/*
 * One row of the points table, kept as seven display strings, so a value such as "+6.170" keeps
 * its sign and all of its digits.
 */
package com.ralnedex.wc.entities;

/**
 * Holds one points table row as plain strings, exactly as given, with no parsing.
 */
public class Points {
	
	private String teamName;
	private String played;
	private String won;
	private String lost;
	private String netRunRate;
	private String runRate;
	private String totalPoints;
	
	/**
	 * Order is team name, played, won, lost, net run rate, run rate, then total points. The net
	 * run rate comes before the run rate, and since every argument is a string a swap goes
	 * unnoticed.
	 */
	public Points(String teamName, String played, String won, String lost, String netRunRate, String runRate, String totalPoints) {
		this.teamName = teamName;
		this.played = played;
		this.won = won;
		this.lost = lost;
		this.netRunRate = netRunRate;
		this.runRate = runRate;
		this.totalPoints = totalPoints;
	}
	public String getTeamName() {
		return teamName;
	}
	public String getPlayed() {
		return played;
	}
	public String getWon() {
		return won;
	}
	public String getLost() {
		return lost;
	}
	public String getNetRunRate() {
		return netRunRate;
	}
	public String getRunRate() {
		return runRate;
	}
	public String getTotalPoints() {
		return totalPoints;
	}
}
