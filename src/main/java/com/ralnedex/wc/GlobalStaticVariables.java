/*
 * Process-wide mutable state shared across the app through static fields. Numbers start at 0 and
 * references at null until some code assigns them, and nothing here synchronizes access.
 */
package com.ralnedex.wc;

import android.widget.ProgressBar;

import com.ralnedex.parser.Message;
import com.ralnedex.wc.entities.News;

public class GlobalStaticVariables {
	
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static int redirectActivity;
	public static ProgressBar titleProgressBar = null;
	public static String currentTopic;
	public static String currentSubtopic;
	public static News currentFeed;
	public static int currentView;
	public static int currentFeedView;
	
	public static String userID = null;
	public static String userName = null;
	
	public static String urlToOpen = null;
	public static String message = null;
	public static String matchSelected = null;
	
	public static int teamSelected= 0;
	
	/**
	 * Holds a parsed Message and stays null until set, so readers must check it before use.
	 */
	public static Message player=null;

}
