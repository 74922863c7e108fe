/*
 * Shows the title and description of the news item held in GlobalStaticVariables.currentFeed and
 * opens its link in a web view inside the parent tab group. On creation and on a link-button click
 * it first asks Connectivity about mobile and Wi-Fi, and starts NetworkError when neither check
 * returns true. onCreate launches NetworkError for a result under the error_network request code,
 * and onActivityResult finishes this screen when that request returns. The shared currentView and
 * the shared title progress bar are updated on creation and on every returned result.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnedex.wc.GlobalStaticVariables;
import com.ralnedex.wc.R;
import com.ralnedex.wc.entities.News;

public class RSSFeedSummary extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * customTitleBar only trims its argument while this flag is false; the custom title is applied
	 * only when it is true.
	 */
	boolean customTitleSupported;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if ( Connectivity.isConnected(connManager, ConnectivityManager.TYPE_MOBILE) 
        		|| Connectivity.isConnected(connManager, ConnectivityManager.TYPE_WIFI) ) 
              {
            	Log.e("Connetivity test","Connected");
            	// The layout is set on both branches, but only this branch fills the title and
            	// description views.
            	setContentView(R.layout.page_feeds_feedsummary);
				populateContents();
              }        
            else
            {
            	Log.e("Connetivity test","Not Connected");
            	setContentView(R.layout.page_feeds_feedsummary);
            	Intent intent = new Intent(this.getApplicationContext(),NetworkError.class);
            	// The layout id doubles as the request code; onActivityResult matches on it to
            	// close this screen once the error screen returns.
            	startActivityForResult(intent, R.layout.error_network);
            }
		
		GlobalStaticVariables.currentView = R.layout.page_feeds_feedsummary;
		// Hides whichever progress bar another screen last stored in the shared field, so that
		// field must already be assigned.
		GlobalStaticVariables.titleProgressBar.setVisibility(View.GONE);
	}

	public void customTitleBar(String pageTitle, String rightTIt) {
		// Right-hand text is capped at 20 characters: a 25-character string keeps its first 20,
		// and one of 20 or fewer is left whole.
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

		// The shared field must be set before this screen is created, since both text views read
		// from it.
		News currentFeed = GlobalStaticVariables.currentFeed;

		TextView titleText = (TextView) findViewById(R.id.page_feeds_feedsummary_feedtitle);
		titleText.setText(currentFeed.getTitle());

		TextView contentText = (TextView) findViewById(R.id.page_feeds_feedsummary_feedcontent);
		contentText.setText(currentFeed.getDescription());

	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	public void onClick(View v) {
		switch (v.getId()) {

		// Clicks from any other view match no case and do nothing.
		case R.id.page_feeds_feedsummary_linkbutton:
			
			
            ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            if ( Connectivity.isConnected(connManager, ConnectivityManager.TYPE_MOBILE) 
            		|| Connectivity.isConnected(connManager, ConnectivityManager.TYPE_WIFI) ) 
                  {
					GlobalStaticVariables.titleProgressBar.setVisibility(View.VISIBLE);
					// The link travels as the urlToOpen extra, and the intent goes to the parent
					// so the web view opens in the same tab; the parent must be a TabGroupActivity
					// or the cast throws ClassCastException.
					Intent intent = new Intent(this.getApplicationContext(),
							FeedsWebView.class);
					Bundle b = new Bundle();
					b.putString("urlToOpen", GlobalStaticVariables.currentFeed
							.getLink());
					intent.putExtras(b);

					((TabGroupActivity) this.getParent()).startChildActivity(
							"FeedsWebView", intent);
                  }        
                else
                {
                	// Unlike onCreate, this uses plain startActivity, so returning from the error
                	// screen leaves the summary open.
                	Intent intent = new Intent(this.getApplicationContext(),NetworkError.class);
                	startActivity(intent);
                }
			
			
			break;

		}

	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {

		switch (requestCode) {
		
		case R.layout.error_network:
			// Closes the summary after the network-error screen started in onCreate returns, since
			// its views were never filled.
			finish();
			break;
		default:
			GlobalStaticVariables.currentView = R.layout.page_feeds_feedsummary;
			// Re-fetches the progress bar from this screen's own views, replacing whatever another
			// screen stored, then hides it.
			GlobalStaticVariables.titleProgressBar = (ProgressBar) findViewById(R.id.leadProgressBar);
			GlobalStaticVariables.titleProgressBar.setVisibility(View.GONE);
			break;
		}
	}

}
