/*
 * Shows one match's date, time, venue, result, teams with flags and, for matches already played, a
 * link to the full scorecard. onCreate reads the selected match id from GlobalStaticVariables and
 * fetches that match from ContentServer. It then fills the views of the layout that PageWithFooter
 * wraps with the ad banner and footer menu. A tap on the scorecard link opens the match link in
 * FeedsWebView when a mobile or Wi-Fi connection is up, and NetworkError otherwise; other taps go
 * to the footer handler.
 */
package com.ralnedex.wc.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnedex.wc.Constants;
import com.ralnedex.wc.GlobalStaticVariables;
import com.ralnedex.wc.R;
import com.ralnedex.wc.entities.Match;
import com.ralnedex.wc.server.ContentServer;

public class MatchSummary extends PageWithFooter implements OnClickListener {
	
	/**
	 * Holds the result of requesting the custom title feature; customTitleBar only touches the
	 * title views when it is true.
	 */
	boolean customTitleSupported;
	
	Match currentMatch;
	
	private ContentServer contentServer = new ContentServer();
	
	Constants constants = new Constants();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView adds content, so this line
		// cannot move below the next one.
		customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    setContentView(R.layout.page_schedule_matchsummary);
	    
	    String matchID = GlobalStaticVariables.matchSelected;
	    // The match must be loaded before populateContents, which reads every field from
	    // currentMatch.
	    currentMatch = contentServer.getMatchSummary(matchID);
	    
	    populateContents();
	    customTitleBar(getText(R.string.app_name).toString(), "");
		// Marks the schedule page as current so the footer's schedule button, handled in
		// PageWithFooter.onClick, does not start another schedule screen from here.
		GlobalStaticVariables.currentView = R.layout.page_schedule;
	}
	
	public void customTitleBar(String left, String right){    	
    	// Caps the right title at 20 characters: a 25-character string keeps only its first 20.
    	if(right.length()>20)right = right.substring(0,20);
    	if(customTitleSupported){
    		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.schedule_titlebar);
    		TextView titleTvLeft = (TextView) findViewById(R.id.titleTvLeft);
    		TextView titleTvRight = (TextView) findViewById(R.id.titleTvRight);
    		titleTvLeft.setText(left);
    		titleTvRight.setText(right);
    		// Stored globally so other screens, such as the footer's forum button, can show or
    		// hide this title bar's progress bar.
    		GlobalStaticVariables.titleProgressBar = (ProgressBar) findViewById(R.id.leadProgressBar);
    		GlobalStaticVariables.titleProgressBar.setVisibility(View.GONE);
    	}
    }

	private void populateContents() {

		//Fill in all the required structure
		setTitle(getString(R.string.app_name)+": "+"Match Summary");
		
		//Date
		TextView dateTextView = (TextView) findViewById(R.id.page_schedule_matchsummary_date);
		dateTextView.setText(currentMatch.getDate());
		
		//Time
		TextView timeTextView = (TextView) findViewById(R.id.page_schedule_matchsummary_time);
		timeTextView.setText(currentMatch.getTime());
		
		//Venue
		TextView venueTextView = (TextView) findViewById(R.id.page_schedule_matchsummary_venue);
		venueTextView.setText(currentMatch.getVenue());
		
		//Result Description
		TextView resultTextView = (TextView) findViewById(R.id.page_schedule_matchsummary_matchresult);
		resultTextView.setText(currentMatch.getDescription());
		
		//For Full Scorecard
		TextView scorecardLinkText = (TextView) findViewById(R.id.page_schedule_matchsummary_link);
		// A match that has not been played (compared ignoring case) gets an empty link with no
		// click listener, so tapping it does nothing.
		if(currentMatch.getDescription().equalsIgnoreCase("not yet played")){
			scorecardLinkText.setText("");
		}else{
			scorecardLinkText.setText("Full Scorecard");
			scorecardLinkText.setOnClickListener(this);
		}
		
		//Teams
		String[] teams = currentMatch.getTeams().split("vs");
		if(teams.length==2){
			
			String team1 = teams[0].trim();
			String team2 = teams[1].trim();
			
			TextView team1TextView = (TextView) findViewById(R.id.page_schedule_matchsummary_teamname1);
			team1TextView.setText(team1);
			
			TextView team2TextView = (TextView) findViewById(R.id.page_schedule_matchsummary_teamname2);
			team2TextView.setText(team2);
			
			//Team1 Flag
			ImageView teamFlag1 = (ImageView)findViewById(R.id.page_schedule_matchsummary_teamflag1);
			// Weights 45, 10 and 45 give each flag nine twentieths of the row and the "vs" text
			// the remaining tenth.
			teamFlag1.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 45.0f));
			team1 = team1.toUpperCase();
			team1 = team1.replace(" ", "");
			// Flag keys are upper case with spaces removed, so "Sri Lanka" becomes
			// "FLAG_SRILANKA".
			team1 = "FLAG_"+team1;
			teamFlag1.setImageResource(constants.flagsMap.get(team1));

			//Team2 Flag
			ImageView teamFlag2 = (ImageView)findViewById(R.id.page_schedule_matchsummary_teamflag2);
			teamFlag2.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 45.0f));
			team2 = team2.toUpperCase();
			team2 = team2.replace(" ", "");
			team2 = "FLAG_"+team2;
			teamFlag2.setImageResource(constants.flagsMap.get(team2));
			
			//vs
			TextView teamsText = (TextView) findViewById(R.id.page_schedule_matchsummary_teamtext);
			teamsText.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 10.0f));
			teamsText.setText("vs");
			
		}else{
			//No data to Display for teams
			TextView team1TextView = (TextView) findViewById(R.id.page_schedule_matchsummary_teamname1);
			team1TextView.setText("");
			
			TextView team2TextView = (TextView) findViewById(R.id.page_schedule_matchsummary_teamname2);
			team2TextView.setText("");
			
			ImageView teamFlag1 = (ImageView)findViewById(R.id.page_schedule_matchsummary_teamflag1);
			// Zero size and weight collapse both flags so the text view below can take the whole
			// row.
			teamFlag1.setLayoutParams(new LinearLayout.LayoutParams(0,0, 0.00f));
			
			ImageView teamFlag2 = (ImageView)findViewById(R.id.page_schedule_matchsummary_teamflag2);
			teamFlag2.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 0.00f));
			
			TextView teamsText = (TextView) findViewById(R.id.page_schedule_matchsummary_teamtext);
			teamsText.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 100.0f));
			// Shows the first part unchanged, which is the whole teams string when it contains no
			// "vs".
			teamsText.setText(teams[0]);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		Log.e("MatchSummary", "onClick");
		
		switch (v.getId()) {
		
		case R.id.page_schedule_matchsummary_link: 
			
			ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    	
			// The link is only opened when either the mobile or the Wi-Fi network reports
			// connected.
			if(Connectivity.isConnected(connManager, ConnectivityManager.TYPE_MOBILE) || Connectivity.isConnected(connManager, ConnectivityManager.TYPE_WIFI)){
				Intent intent = new Intent(getApplicationContext(), FeedsWebView.class);
				Bundle b = new Bundle();
				b.putString("urlToOpen", currentMatch.getLink());
				intent.putExtras(b);
				startActivity(intent);
			}else{
				Intent intent = new Intent(getApplicationContext(), NetworkError.class);
				// The request code is the error layout id, the same code the footer handler uses
				// for this screen.
				startActivityForResult(intent,R.layout.error_network);
			}
			
			break;

		default:
			// Footer menu taps fall through to PageWithFooter's navigation.
			super.onClick(v);
		}
		
	}
	
}
