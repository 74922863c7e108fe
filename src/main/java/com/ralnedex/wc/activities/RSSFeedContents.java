/*
 * Lists the titles of one RSS feed and opens a tapped item's link in FeedsWebView. It is a plain
 * Activity run inside a TabGroupActivity parent, which starts the web view as a child screen. The
 * feed URL arrives in the "feedURL" intent extra. When neither mobile nor Wi-Fi is connected, the
 * empty layout is shown and NetworkError opens with the error layout as request code.
 * onActivityResult finishes this screen when that error screen returns.
 */
package com.ralnedex.wc.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnedex.wc.Constants;
import com.ralnedex.wc.GlobalStaticVariables;
import com.ralnedex.wc.R;
import com.ralnedex.wc.activities.adapters.StringListAdapter;
import com.ralnedex.wc.entities.News;
import com.ralnedex.wc.server.ContentServer;

import java.util.ArrayList;
import java.util.List;

public class RSSFeedContents extends Activity implements OnItemClickListener, OnClickListener {
	
	boolean customTitleSupported;
	
	/**
	 * Kept in the same order as the title list given to the adapter, so a row position indexes it
	 * directly.
	 */
	List<News> rssFeedList;
	
	private ContentServer contentServer = new ContentServer();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    	
		if(!Connectivity.isConnected(connManager, ConnectivityManager.TYPE_MOBILE) && !Connectivity.isConnected(connManager, ConnectivityManager.TYPE_WIFI)){
	    	Log.e("Connetivity test", "Not Connected");
	    	// The layout is set in both branches so the views exist whichever way the check goes.
	    	setContentView(R.layout.page_feeds_rss);
	    	Intent intent = new Intent(getApplicationContext(), NetworkError.class);
	    	startActivityForResult(intent,R.layout.error_network);
	    }else{
	    	Log.e("Connetivity test", "Connected");
	    	setContentView(R.layout.page_feeds_rss);
	    	populateContents();
	    }
	    
	    GlobalStaticVariables.currentView = R.layout.page_feeds_rss;
		// Hides the shared title progress bar stored by an earlier screen's customTitleBar call.
		GlobalStaticVariables.titleProgressBar.setVisibility(View.GONE);
	}
	
	public void customTitleBar(String left, String right){    	
    	// Truncates the right title to 20 characters; the title views are only set when
    	// customTitleSupported is true.
    	if(right.length()>20)right = right.substring(0,20);
    	if(customTitleSupported){
    		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.feeds_titlebar);
    		TextView titleTvLeft = (TextView) findViewById(R.id.titleTvLeft);
    		TextView titleTvRight = (TextView) findViewById(R.id.titleTvRight);
    		titleTvLeft.setText(left);
    		titleTvRight.setText(right);
    		GlobalStaticVariables.titleProgressBar = (ProgressBar) findViewById(R.id.leadProgressBar);
    		GlobalStaticVariables.titleProgressBar.setVisibility(View.GONE);
    	}
    }
	
	private void populateContents() {
		
		//Fill in all the required structure
		setTitle(getString(R.string.app_name)+": "+"RSS Feeds");
		
		Bundle bundle = getIntent().getExtras();
		
		// Requires the launching intent to carry extras holding "feedURL".
		rssFeedList = contentServer.getRSSFeedsContents(bundle.getString("feedURL"), new Constants().FEEDTYPE_FULL);
		
		Log.e("RSS", "Count:"+rssFeedList.size());
		
		List<String> feedContents = new ArrayList<String>();
		for(News news: rssFeedList){
			feedContents.add(news.getTitle());
		}
		
		ListView feedsListView = (ListView)findViewById(R.id.page_feeds_rsslist);
		StringListAdapter stringListAdapter = new StringListAdapter(this, feedContents);
		feedsListView.setAdapter(stringListAdapter);
		
		feedsListView.setOnItemClickListener(this);
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		
	    ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    
	    // Offline taps open the error screen without a request code, so onActivityResult does not
	    // finish this list.
	    if(!Connectivity.isConnected(connManager, ConnectivityManager.TYPE_MOBILE) && !Connectivity.isConnected(connManager, ConnectivityManager.TYPE_WIFI)){
	    	
	    	Intent intent = new Intent(getApplicationContext(), NetworkError.class);
			startActivity(intent);
	    	
	    }else{
		    // The progress bar is shown before the web view starts.
		    GlobalStaticVariables.titleProgressBar.setVisibility(View.VISIBLE);
			// The getParent cast below requires this screen to run inside a TabGroupActivity,
			// which starts the web view under the id "FeedsWebView".
			Intent intent = new Intent(getApplicationContext(), FeedsWebView.class);
			Bundle b = new Bundle();
			b.putString("urlToOpen", rssFeedList.get(position).getLink());
			intent.putExtras(b);
			((TabGroupActivity)getParent()).startChildActivity("FeedsWebView", intent);
	    }
	    
	}
	
	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch(requestCode){
		// Returning from the offline error screen closes this list, which was left empty.
		case R.layout.error_network:
			finish();
			break;
		default:
			// Any other return restores this screen as current and hides the progress bar found
			// among this screen's views.
			GlobalStaticVariables.currentView = R.layout.page_feeds_rss;
	    	GlobalStaticVariables.titleProgressBar = (ProgressBar) findViewById(R.id.leadProgressBar);
			GlobalStaticVariables.titleProgressBar.setVisibility(View.GONE);
		}
	}
	
}
