/*
 * Shows the match schedule from ContentServer in a list under a custom title bar, with footer
 * handling inherited from PageWithFooter. Tapping a match stores its id in
 * GlobalStaticVariables.matchSelected and opens MatchSummary, or NetworkError when Connectivity
 * reports neither mobile nor Wi-Fi. Both are started for a result, and every result resets the
 * shared currentView and hides this screen's progress bar. The options menu reuses the forum menu
 * with its account items hidden, and its refresh item asks ContentServer to refresh the schedule
 * before rebuilding the list.
 */
package com.ralnedex.wc.activities;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnedex.wc.GlobalStaticVariables;
import com.ralnedex.wc.R;
import com.ralnedex.wc.activities.adapters.ScheduleListAdapter;
import com.ralnedex.wc.entities.Match;
import com.ralnedex.wc.server.ContentServer;

import java.util.List;

public class ScheduleMain extends PageWithFooter implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private boolean customTitleSupported;
	List<Match> matchesList;

	private ContentServer contentServer = new ContentServer();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content is added; the result decides whether customTitleBar applies the custom title.
		customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.page_schedule);
		// Called after setContentView, the order Android needs for installing a custom title
		// layout; an empty right title stays empty.
		customTitleBar(getText(R.string.app_name).toString(), "");

		populateContents();

		GlobalStaticVariables.currentView = R.layout.page_schedule;
	}

	public void customTitleBar(String pageTitle, String rightTIt) {
		// Caps the right text at 20 characters, so a 23-character string keeps its first 20.
		if (rightTIt.length() > 20) {
			rightTIt = rightTIt.substring(0, 20);
		}

		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.schedule_titlebar);

			TextView titleTvLeft = (TextView) findViewById(R.id.titleTvLeft);
			TextView titleTvRight = (TextView) findViewById(R.id.titleTvRight);
			// The left text is the page title with ": Schedule" appended.
			titleTvLeft.setText(pageTitle + ": Schedule");
			titleTvRight.setText(rightTIt);

			// Publishes this screen's progress bar through the shared field so other screens can
			// show or hide it.
			GlobalStaticVariables.titleProgressBar = (ProgressBar) findViewById(R.id.leadProgressBar);
			GlobalStaticVariables.titleProgressBar.setVisibility(View.GONE);
		}

	}

	private void populateContents() {

		setTitle(getString(R.string.app_name) + ": Schedule");
		// Initialize Schedule List
		matchesList = contentServer.getSchedule(this);
		
		// Calls size(), so getSchedule must return a non-null list.
		Log.e("Schedule", "Count"+matchesList.size());

		ListView matchesListView = (ListView) findViewById(R.id.page_schedule_matcheslist);
		// A new adapter is built on each call, so calling populateContents again after a refresh
		// replaces every row.
		ScheduleListAdapter scheduleListAdapter = new ScheduleListAdapter(this,
				matchesList);

		matchesListView.setAdapter(scheduleListAdapter);
		matchesListView.setOnItemClickListener(this);

	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		super.onCreateOptionsMenu(menu);

		Log.d(getClass().getSimpleName(), "onCreateOptionsMenu()");
		getMenuInflater().inflate(R.menu.forum_optionsmenu, menu);

		// The forum menu is reused with its user-details and login/logout items hidden and
		// disabled, leaving its other items, such as refresh.
		menu.findItem(R.id.menuitem_forum_userdetails).setVisible(false)
				.setEnabled(false);
		menu.findItem(R.id.menuitem_forum_loginlogout).setVisible(false)
				.setEnabled(false);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		super.onOptionsItemSelected(item);

		Log.d(getClass().getSimpleName(), "onCreateOptionsMenu()");

		switch (item.getItemId()) {
		case R.id.menuitem_forum_refresh:
			/* Refresh the schedule */
			contentServer.refreshSchedule(this);
			// Rebuilds the list from the refreshed data, so refreshSchedule must complete first.
			populateContents();
			break;

		default:
			break;
		}

		// Returns true for every item, including ones the switch does not handle.
		return true;
	}

	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		
		
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if ( Connectivity.isConnected(connManager, ConnectivityManager.TYPE_MOBILE) 
        		|| Connectivity.isConnected(connManager, ConnectivityManager.TYPE_WIFI) ) 
              {
				GlobalStaticVariables.titleProgressBar.setVisibility(View.VISIBLE);
				Intent intent = new Intent(this.getApplicationContext(),
						MatchSummary.class);
				// The id goes through the shared field rather than an intent extra, so it is set
				// before the activity starts.
				GlobalStaticVariables.matchSelected = matchesList.get(position).getMatchid();
				// The layout id serves as the request code; onActivityResult does not tell it
				// apart from the error request.
				startActivityForResult(intent, R.layout.page_schedule_matchsummary);
              }        
            else
            {
            	Intent intent = new Intent(this.getApplicationContext(),NetworkError.class);
            	startActivityForResult(intent, R.layout.error_network);
            }
	}

	public void onClick(View v) {
		// Footer clicks are handled by PageWithFooter.
		super.onClick(v);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {

		// Runs for any request code, restoring this screen as current and hiding its own progress
		// bar.
		GlobalStaticVariables.currentView = R.layout.page_schedule;
		GlobalStaticVariables.titleProgressBar = (ProgressBar) findViewById(R.id.leadProgressBar);
		GlobalStaticVariables.titleProgressBar.setVisibility(View.GONE);
	}
}
