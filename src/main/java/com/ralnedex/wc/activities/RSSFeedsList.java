/*
 * Lists the titles of RSS news items that ContentServer returns for the livescores feed, and opens
 * a tapped item in RSSFeedContents within the parent tab group. onCreate and onItemClick both
 * check mobile and Wi-Fi through Connectivity and start NetworkError when neither check returns
 * true. rssFeedList is filled by populateContents in the same order as the list rows, so a click
 * position indexes straight into it. The shared currentView and title progress bar are updated on
 * creation and on each returned result.
 */
package com.ralnedex.wc.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnedex.wc.GlobalStaticVariables;
import com.ralnedex.wc.R;
import com.ralnedex.wc.activities.adapters.StringListAdapter;
import com.ralnedex.wc.entities.News;
import com.ralnedex.wc.server.ContentServer;

import java.util.ArrayList;
import java.util.List;

public class RSSFeedsList extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	boolean customTitleSupported;
	/**
	 * Filled only in populateContents; row positions in the list view index into it.
	 */
	List<News> rssFeedList;

	private ContentServer contentServer = new ContentServer();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if ( Connectivity.isConnected(connManager, ConnectivityManager.TYPE_MOBILE) 
        		|| Connectivity.isConnected(connManager, ConnectivityManager.TYPE_WIFI) ) 
              {
            	Log.e("Connetivity test","Connected");
            	setContentView(R.layout.page_feeds_rss);
				// Only this branch loads data and installs the click listener, so onItemClick
				// cannot fire when creation found no connection.
				populateContents();
              }        
            else
            {
            	Log.e("Connetivity test","Not Connected");
            	setContentView(R.layout.page_feeds_rss);
            	Intent intent = new Intent(this.getApplicationContext(),NetworkError.class);
            	// The layout id serves as the request code; onActivityResult here ignores it and
            	// does not finish this screen.
            	startActivityForResult(intent, R.layout.error_network);
            }
		
		
		GlobalStaticVariables.currentView = R.layout.page_feeds_rss;
		GlobalStaticVariables.titleProgressBar.setVisibility(View.GONE);
	}

	public void customTitleBar(String pageTitle, String rightTIt) {
		// Trims the right title to its first 20 characters, so 30 characters become 20; shorter
		// text is kept as is.
		if (rightTIt.length() > 20) {
			rightTIt = rightTIt.substring(0, 20);
		}
		
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.feeds_titlebar);

			TextView titleTvLeft = (TextView) findViewById(R.id.titleTvLeft);
			TextView titleTvRight = (TextView) findViewById(R.id.titleTvRight);
			titleTvLeft.setText(pageTitle);
			titleTvRight.setText(rightTIt);

			GlobalStaticVariables.titleProgressBar = (ProgressBar) findViewById(R.id.leadProgressBar);
			GlobalStaticVariables.titleProgressBar.setVisibility(View.GONE);
		}

	}

	private void populateContents() {

		setTitle(getString(R.string.app_name) + ": RSS Feeds");
		// Initialize RSS feed list
		rssFeedList = contentServer.getRSSFeedsList("livescores");
		
		// Calls size(), so getRSSFeedsList must return a list rather than null.
		Log.e("RSS", "Count:"+rssFeedList.size());

		// Populate the List View with feed titles
		List<String> feedTitles = new ArrayList<String>();

		// Titles are added in list order, so adapter row n shows rssFeedList item n.
		for (News news : rssFeedList) {
			feedTitles.add(news.getTitle());
		}

		ListView feedsListView = (ListView) findViewById(R.id.page_feeds_rsslist);
		StringListAdapter stringListAdapter = new StringListAdapter(this,
				feedTitles);

		feedsListView.setAdapter(stringListAdapter);
		feedsListView.setOnItemClickListener(this);

	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		
		
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if ( Connectivity.isConnected(connManager, ConnectivityManager.TYPE_MOBILE) 
        		|| Connectivity.isConnected(connManager, ConnectivityManager.TYPE_WIFI) ) 
              {
				GlobalStaticVariables.titleProgressBar.setVisibility(View.VISIBLE);
				// The intent is handed to the parent activity, which must be a TabGroupActivity,
				// so RSSFeedContents opens in the same tab.
				Intent intent = new Intent(this.getApplicationContext(),
						RSSFeedContents.class);
				Bundle b = new Bundle();
				// position is the tapped row and, by construction, also the item's index in
				// rssFeedList; its link is passed as the feedURL extra.
				b.putString("feedURL", rssFeedList.get(position)
						.getLink());
				intent.putExtras(b);

				((TabGroupActivity) this.getParent()).startChildActivity(
						"RSSFeedContents", intent);
				
				
              }        
            else
            {
            	// A failed check at click time only shows the error screen; the list stays open
            	// behind it.
            	Intent intent = new Intent(this.getApplicationContext(),NetworkError.class);
            	startActivity(intent);
            }
		
		

	}

	public void onClick(View v) {

	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {

		// Runs for any request code, including the network error started in onCreate, restoring
		// this screen as current and hiding its own progress bar.
		GlobalStaticVariables.currentView = R.layout.page_feeds_rss;
		GlobalStaticVariables.titleProgressBar = (ProgressBar) findViewById(R.id.leadProgressBar);
		GlobalStaticVariables.titleProgressBar.setVisibility(View.GONE);
	}
}
