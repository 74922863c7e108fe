/*
 * Holds one player's details as plain strings, each starting empty rather than null, read and
 * written through paired accessors. Only the image setter changes its input before storing it.
 */
package com.ralnedex.parser;

public class Message {

	private String name = "";
	private String team = "";
	private String batting = "";
	private String bowling = "";
	private String age = "";
	private String image="";

	
	
	public String getname() {

		return name;

	}

	public String getteam() {
		return team;

	}

	public String getbowling() {

		return bowling;

	}


	public String getage() {

		return age;

	}

	public String getimage() {

		return image;

	}
	
	public String getbatting() {

		return batting;

	}

	public void setbatting(String batting) {

		this.batting = batting;

	}
	
	public void setimage(String image) {
		// Lowercases, trims, and strips spaces, apostrophes and hyphens, so "Jean-Paul O'Neil "
		// becomes "jeanpauloneil"; a null argument throws NullPointerException.
		String temp = image.toLowerCase().trim().replace(" ", "").replace("'", "").replace("-", "");
		this.image = temp;

	}

	public void setbowling(String bowling) {

		this.bowling = bowling;

	}

	
	
	public void setname(String name) {

		this.name = name;

	}
	
	

	public void setteam(String team) {
		this.team = team;

	}


	public void setage(String age) {

		this.age = age;

	}
	
	
	


}
