/*
 * Shows the name, picture, age, batting and bowling of the player stored in
 * GlobalStaticVariables.player, inside the page layout built by PageWithFooter. It marks the teams
 * screen as current so the footer's team button does not reopen Teams from here.
 */
package com.ralnedex.wc.activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnedex.wc.GlobalStaticVariables;
import com.ralnedex.wc.R;

public class PlayerInfo extends PageWithFooter {
	
	boolean customTitleSupported;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as the platform requires for window features.
		customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    setContentView(R.layout.playerdetails);
	    // The title bar is set up before the content is filled, and this call also stores the
	    // title progress bar globally, hidden.
	    customTitleBar(getText(R.string.app_name).toString(), "");
	    populateContents();
	    GlobalStaticVariables.currentView = R.layout.teams;
	    
	}

	
	public void customTitleBar(String left, String right){    	
    	// Applies the same 20-character cap on the right title as the other screens, using the
    	// teams title layout.
    	if(right.length()>20)right = right.substring(0,20);
    	if(customTitleSupported){
    		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.teams_titlebar);
    		TextView titleTvLeft = (TextView) findViewById(R.id.titleTvLeft);
    		TextView titleTvRight = (TextView) findViewById(R.id.titleTvRight);
    		titleTvLeft.setText(left);
    		titleTvRight.setText(right);
    		GlobalStaticVariables.titleProgressBar = (ProgressBar) findViewById(R.id.leadProgressBar);
    		GlobalStaticVariables.titleProgressBar.setVisibility(View.GONE);
    	}
    }
	
	private void populateContents() {
		
		setTitle(getString(R.string.app_name)+": "+"Match Summary");
		
		
		ImageView playerPic = (ImageView)findViewById(R.id.player_pic);
		
		TextView playerDeatils = (TextView)findViewById(R.id.player_details);
		
		TextView playerName = (TextView)findViewById(R.id.player_name);
		playerName.setText(GlobalStaticVariables.player.getname());
		
		Resources resources = getResources();
		// The player's image string is looked up as a drawable name in com.ralnedex.wc. getIdentifier
		// returns 0 when no drawable has that name.
		int ImageID = resources.getIdentifier(GlobalStaticVariables.player.getimage(), "drawable", "com.ralnedex.wc");
		playerPic.setImageResource(ImageID);
		
		// Builds three lines joined by newlines. For age 28 the first line is "Age: 28 years", and
		// the bowling value follows "Bowling:" with no space.
		String detail = "Age: "+GlobalStaticVariables.player.getage()+" years\nBatting: "+GlobalStaticVariables.player.getbatting()+"\nBowling:"+GlobalStaticVariables.player.getbowling();
		
		playerDeatils.setText(detail);
		
	}

}
