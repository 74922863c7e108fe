/*
 * Lists the points table entries from ContentServer in a ListView through PointsTableAdapter. The
 * list sits inside the page layout built by PageWithFooter, with the home title bar layout.
 */
package com.ralnedex.wc.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnedex.wc.Constants;
import com.ralnedex.wc.GlobalStaticVariables;
import com.ralnedex.wc.R;
import com.ralnedex.wc.activities.adapters.PointsTableAdapter;
import com.ralnedex.wc.entities.Points;
import com.ralnedex.wc.server.ContentServer;

import java.util.List;

public class PointsTable extends PageWithFooter {
	
	boolean customTitleSupported;
	
	ContentServer contentServer = new ContentServer();
	Constants constants = new Constants();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as window features must be.
		customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    setContentView(R.layout.page_pointstable);
	    // This is not the home layout, so footer navigation from here finishes this screen.
	    GlobalStaticVariables.currentView = R.layout.page_pointstable;
	    customTitleBar(getText(R.string.app_name).toString(), "");
	    populateContents();
	    
	}

	
	public void customTitleBar(String left, String right){    	
    	// Caps the right title at 20 characters and stores the title progress bar globally,
    	// hidden.
    	if(right.length()>20)right = right.substring(0,20);
    	if(customTitleSupported){
    		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.home_titlebar);
    		TextView titleTvLeft = (TextView) findViewById(R.id.titleTvLeft);
    		TextView titleTvRight = (TextView) findViewById(R.id.titleTvRight);
    		titleTvLeft.setText(left);
    		titleTvRight.setText(right);
    		GlobalStaticVariables.titleProgressBar = (ProgressBar) findViewById(R.id.leadProgressBar);
    		GlobalStaticVariables.titleProgressBar.setVisibility(View.GONE);
    	}
    }
	
	private void populateContents() {
		
		// Fetches entries of the full feed type; the list is passed to the adapter as returned.
		List<Points> points = contentServer.getPointsTableEntry(this, constants.FEEDTYPE_FULL);
		
		ListView pointsTableView = (ListView)findViewById(R.id.page_pointstable_tablelist);
		
		PointsTableAdapter pointsTableAdapter = new PointsTableAdapter(this, points);
		pointsTableView.setAdapter(pointsTableAdapter);
		
	}
	
}
