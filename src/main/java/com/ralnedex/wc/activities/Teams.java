/*
 * Lists the teams from ContentServer under a custom title bar and opens TeamSquad for a tapped
 * team. The click stores the row position in GlobalStaticVariables.teamSelected and passes a
 * normalised team name as the team extra, which TeamSquad uses as a raw resource name. Each
 * returned result restores this screen as current and hides its progress bar.
 */
package com.ralnedex.wc.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnedex.wc.GlobalStaticVariables;
import com.ralnedex.wc.R;
import com.ralnedex.wc.activities.adapters.TeamListAdapter;
import com.ralnedex.wc.entities.Team;
import com.ralnedex.wc.server.ContentServer;

import java.util.List;

public class Teams extends PageWithFooter implements
	AdapterView.OnItemClickListener, View.OnClickListener {

    private boolean customTitleSupported;
    
    List<Team> teamList;
    
	private ContentServer contentServer = new ContentServer();


    @Override
    public void onCreate(Bundle savedInstanceState) {  
    	super.onCreate(savedInstanceState);
    	
    	// Requested before setContentView, as Android requires; the return value decides whether
    	// customTitleBar applies the custom title.
    	customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    	
    	setContentView(R.layout.teams);
    	GlobalStaticVariables.currentView = R.layout.teams;
    	
    	customTitleBar(getText(R.string.app_name).toString(), "");
    	
    	populateContents();
    	
    }

    public void customTitleBar(String pageTitle, String rightTIt){
		
		// Right text longer than 20 characters keeps only its first 20; onCreate passes an empty
		// string.
		if(rightTIt.length()>20) {
			rightTIt = rightTIt.substring(0, 20);
		}
    	
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.teams_titlebar);
			
	    	TextView titleTvLeft  = (TextView)findViewById(R.id.titleTvLeft);
	    	TextView titleTvRight = (TextView)findViewById(R.id.titleTvRight);
	    	titleTvLeft.setText( pageTitle );
	    	titleTvRight.setText( rightTIt );
	    	
			GlobalStaticVariables.titleProgressBar = (ProgressBar)findViewById(R.id.leadProgressBar);
			GlobalStaticVariables.titleProgressBar.setVisibility(View.GONE);
		}

    }
    
    private void populateContents()
    {
    	// Set the title variable
        setTitle(getString(R.string.app_name)+ ": Teams");
        
		// position in onItemClick indexes this list because the adapter is built from it in the
		// same order.
		teamList = contentServer.getTeams(this);
				
		ListView teamListView = (ListView)findViewById( R.id.page_teams );
		TeamListAdapter teamListAdapter = new TeamListAdapter(this, teamList);
		
		teamListView.setAdapter(teamListAdapter);
		teamListView.setOnItemClickListener(this);
    }

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GlobalStaticVariables.titleProgressBar.setVisibility(View.VISIBLE);
		Intent intent = new Intent(this.getApplicationContext(), TeamSquad.class);
		GlobalStaticVariables.teamSelected = position;
		Bundle b = new Bundle();
		// Lower-cases the team name and removes spaces only, so "New Zealand" becomes
		// "newzealand"; other whitespace is kept.
		b.putString("team", teamList.get(position).getTeams().toLowerCase().replace(" ", ""));
		intent.putExtras(b);
		// The layout id serves as the request code; onActivityResult treats every code the same
		// way.
		startActivityForResult(intent, R.layout.teamsquad);
	}
	
	public void onClick(View v) {
		super.onClick(v);
		
	}
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		switch(requestCode) {
		default:
			GlobalStaticVariables.currentView = R.layout.teams;
			// Re-fetches the progress bar from this screen's views, since TeamSquad stored its own
			// in the shared field.
			GlobalStaticVariables.titleProgressBar = (ProgressBar)findViewById(R.id.leadProgressBar);
			GlobalStaticVariables.titleProgressBar.setVisibility(View.GONE);
			break;
		}
	}
}
