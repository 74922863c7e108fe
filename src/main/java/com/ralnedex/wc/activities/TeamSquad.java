/*
 * Shows the squad of one team, named by the team extra of the starting intent, as a list of parsed
 * player entries, and opens PlayerInfo for a tapped entry. The squad text is read from a raw
 * resource whose name equals the team string, then parsed by XmlPullFeedParser into Message
 * objects. The tapped Message reaches PlayerInfo through GlobalStaticVariables.player. The custom
 * title bar shows the team name in upper case on its right side.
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

import com.ralnedex.parser.Message;
import com.ralnedex.parser.XmlPullFeedParser;
import com.ralnedex.wc.GlobalStaticVariables;
import com.ralnedex.wc.R;
import com.ralnedex.wc.activities.adapters.TeamSquadListAdapterNew;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

public class TeamSquad extends PageWithFooter implements
	AdapterView.OnItemClickListener, View.OnClickListener {

    private boolean customTitleSupported;
    
    List<Message> teamSquad;
    String teamName = "";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {  
    	super.onCreate(savedInstanceState);
    	 customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        
    	setContentView(R.layout.teamsquad);
    	// The intent must carry extras with a team string; Teams supplies the team name
    	// lower-cased with spaces removed, so "South Africa" arrives as "southafrica".
    	teamName = getIntent().getExtras().getString("team");
    	// Upper-cased here, then trimmed to 20 characters by customTitleBar.
    	customTitleBar(getText(R.string.app_name).toString(), teamName.toUpperCase());
        
        // Names of two characters or fewer skip loading, which leaves the list empty and teamSquad
        // null.
        if(teamName.length()>2)
        {
        populateContents();
        }
        
    	// Records the teams layout, not this screen's own, as the current view.
    	GlobalStaticVariables.currentView = R.layout.teams;
    }

    public void customTitleBar(String pageTitle, String rightTIt){
		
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
        setTitle(getString(R.string.app_name)+ ": Match Summary");
        // ReadRaw looks up the raw resource named exactly teamName and returns its text, or an
        // empty string after an IOException.
        XmlPullFeedParser parser = new XmlPullFeedParser(ReadRaw(teamName),teamName);
        teamSquad = parser.parse(); 
		
		ListView teamSquadListView = (ListView)findViewById( R.id.page_team_squad );
		TeamSquadListAdapterNew  teamSquadListAdapter = new TeamSquadListAdapterNew(this, teamSquad);
		
		teamSquadListView.setAdapter(teamSquadListAdapter);
		teamSquadListView.setOnItemClickListener(this);
    }

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The chosen entry is shared through a static field rather than an intent extra; position
		// indexes teamSquad because the adapter was built from it.
		GlobalStaticVariables.player = teamSquad.get(position);
		startActivityForResult(new Intent(getApplicationContext(), PlayerInfo.class), R.layout.playerdetails);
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
	    	// Shows the previously stored progress bar, then replaces the shared reference with
	    	// this screen's own and hides that one.
	    	GlobalStaticVariables.titleProgressBar.setVisibility(View.VISIBLE);
			GlobalStaticVariables.titleProgressBar = (ProgressBar)findViewById(R.id.leadProgressBar);
			GlobalStaticVariables.titleProgressBar.setVisibility(View.GONE);
			break;
		}
	}

	// Reads the raw resource with the given name into a string
	String ReadRaw(final String rawName)   
	{  
	    String jString = "";  
	    try {  
	        // getIdentifier resolves the name among the raw resources of the com.ralnedex.wc
	        // package.
	        int rawID=this.getResources().getIdentifier(rawName, "raw", "com.ralnedex.wc");  
	        InputStream raw = this.getResources().openRawResource(rawID);  
	        ByteArrayOutputStream stream = new ByteArrayOutputStream();  
	        // Copies one byte per read() call until -1 marks the end of the stream.
	        int i = raw.read();  
	        while (i != -1)   
	        {  
	            stream.write(i);  
	            i = raw.read();  
	        }  
	        raw.close();  
	        // Decodes the collected bytes with the platform default charset.
	        jString = stream.toString();  
	    } catch (java.io.IOException e) {  
	        e.printStackTrace();  
	    }  
	    return jString;  
	}  
}
