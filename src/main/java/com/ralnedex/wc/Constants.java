/*
 * Groups the app's enums for score and feed categories, integer codes for feed types and feed
 * views, and a map from flag names to drawable resource ids. The codes and the map are instance
 * members, so callers need a Constants object, and its constructor fills the map.
 */
package com.ralnedex.wc;

import java.util.HashMap;
import java.util.Map;

public class Constants {
	// declaring enums
	public enum ScoreType {RECENT,LIVE,UPCOMING}
	public enum FeedType {FORUM,RSS,TWITTER}
	public enum FeedScope {ALL,UPDATES}
	
	// constants
	public int FEEDTYPE_UPDATES = 0;
	public int FEEDTYPE_FULL = 1;
	
	public int FEEDVIEW_RSS = 0;
	public int FEEDVIEW_TWITTER = 1;
	public int FEEDVIEW_YOUTUBE = 2;
	
	// list of flags
	public Map<String, Integer> flagsMap;
	
	
	/**
	 * The map must exist before populateFlagMaps runs, because every put would otherwise throw
	 * NullPointerException.
	 */
	public Constants (){
		flagsMap = new HashMap<String, Integer>();
		populateFlagMaps();
	}
	
	// initializing flag names to flag drawable objects
	private void populateFlagMaps(){
		// Keys are FLAG_ plus the country name in capitals without spaces, such as
		// FLAG_NEWZEALAND; any other spelling makes get return null.
		flagsMap.put("FLAG_AUSTRALIA", R.drawable.flag_australia);
		flagsMap.put("FLAG_BANGLADESH", R.drawable.flag_bangladesh);
		flagsMap.put("FLAG_CANADA", R.drawable.flag_canada);
		flagsMap.put("FLAG_ENGLAND", R.drawable.flag_england);
		flagsMap.put("FLAG_INDIA", R.drawable.flag_india);
		flagsMap.put("FLAG_IRELAND", R.drawable.flag_ireland);
		flagsMap.put("FLAG_KENYA", R.drawable.flag_kenya);
		flagsMap.put("FLAG_NETHERLANDS", R.drawable.flag_netherlands);
		flagsMap.put("FLAG_NEWZEALAND", R.drawable.flag_newzealand);
		flagsMap.put("FLAG_PAKISTAN", R.drawable.flag_pakistan);
		flagsMap.put("FLAG_SOUTHAFRICA", R.drawable.flag_southafrica);
		flagsMap.put("FLAG_SRILANKA", R.drawable.flag_srilanka);
		flagsMap.put("FLAG_ZIMBABWE", R.drawable.flag_zimbabwe);
		flagsMap.put("FLAG_WESTINDIES", R.drawable.flaz_westindies);
		

	}
	
	
	

}
