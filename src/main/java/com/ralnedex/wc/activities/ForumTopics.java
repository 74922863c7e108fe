/*
 * Lists the forum topics from ContentServer and opens the subtopics screen for the tapped topic,
 * passing the choice through GlobalStaticVariables.currentTopic. It extends PageWithFooter and
 * hands all clicks to it. Its options menu mirrors the other forum screens, shown or labelled by
 * whether GlobalStaticVariables.userID is set. The shared title progress bar is shown while
 * leaving for a subtopic and rebound and hidden in onActivityResult.
 */
package com.ralnedex.wc.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnedex.wc.GlobalStaticVariables;
import com.ralnedex.wc.R;
import com.ralnedex.wc.activities.adapters.StringListAdapter;
import com.ralnedex.wc.server.ContentServer;

import java.util.List;

public class ForumTopics extends PageWithFooter implements OnItemClickListener,
		OnClickListener {
	/**
	 * Holds the last menu passed to onCreateOptionsMenu; static, so shared by every instance.
	 */
	static Menu currentMenu;
	boolean customTitleSupported;
	/**
	 * onItemClick indexes this list by the tapped position, so it must be the list the adapter
	 * shows; populateContents replaces both together.
	 */
	List<String> topicsList;
	private ContentServer contentServer = new ContentServer();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, as Android only accepts window features before content is
		// added.
		customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		GlobalStaticVariables.currentView = R.layout.forum_topics;
		setContentView(R.layout.forum_topics);
		populateContents();
		// The left title reads the app name followed by ": Forum"; the right text is empty.
		customTitleBar(getText(R.string.app_name) + ": Forum", "");
	}

	/**
	 * Right text over 20 characters is cut to 20. The right view is hidden here and gets no click
	 * listener. The global progress bar is set only when the custom title was granted.
	 */
	public void customTitleBar(String left, String right) {
		if (right.length() > 20) {
			right = right.substring(0, 20);
		}
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.forum_titlebar);
			TextView titleTvLeft = (TextView) findViewById(R.id.titleTvLeft);
			Button titleTvRight = (Button) findViewById(R.id.titleTvRight);
			titleTvRight.setVisibility(View.GONE);
			titleTvLeft.setText(left);
			titleTvRight.setText(right);
			GlobalStaticVariables.titleProgressBar = (ProgressBar) findViewById(R.id.leadProgressBar);
			GlobalStaticVariables.titleProgressBar
					.setVisibility(ProgressBar.GONE);
		}
	}

	private void populateContents() {
		setTitle(getString(R.string.app_name) + ": Forum");
		// A fresh topic list is fetched on each call, on create and on refresh, and its count is
		// logged.
		topicsList = contentServer.getForumTopics();
		Log.e("Forum topics", "Count:" + topicsList.size());
		ListView topicsListView = (ListView) findViewById(R.id.forum_topics_topicslist);
		StringListAdapter stringListAdapter = new StringListAdapter(
				ForumTopics.this, topicsList);
		topicsListView.setAdapter(stringListAdapter);
		// Re-registered on each refresh, so the new adapter's items still route taps to
		// onItemClick.
		topicsListView.setOnItemClickListener(this);
	}

	
	/* Menu - start */
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		Log.d(getClass().getSimpleName(), "onCreateOptionsMenu()");
		
		getMenuInflater().inflate(R.menu.forum_optionsmenu, menu);
		currentMenu = menu;
		if (GlobalStaticVariables.userID == null) {
			menu.findItem(R.id.menuitem_forum_userdetails).setVisible(false).setEnabled(false);
			menu.findItem(R.id.menuitem_forum_loginlogout).setTitle("Login");
		} else{
			menu.findItem(R.id.menuitem_forum_userdetails).setVisible(true).setEnabled(true);
			menu.findItem(R.id.menuitem_forum_loginlogout).setTitle("Logout");

		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPrepareOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (GlobalStaticVariables.userID == null) {
			menu.findItem(R.id.menuitem_forum_userdetails).setVisible(false).setEnabled(false);
			menu.findItem(R.id.menuitem_forum_loginlogout).setTitle("Login");
		} else{
			menu.findItem(R.id.menuitem_forum_userdetails).setVisible(true).setEnabled(true);
			menu.findItem(R.id.menuitem_forum_loginlogout).setTitle("Logout");
		}
		return super.onPrepareOptionsMenu(menu);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		Log.d(getClass().getSimpleName(), "onCreateOptionsMenu()");
		
		switch (item.getItemId()) {

		case R.id.menuitem_forum_userdetails: {
			// Builds the text PopupMessage shows; the request code falls into onActivityResult's
			// default case, so only the shared title state is reset on return.
			GlobalStaticVariables.message = "Logged in as:"+GlobalStaticVariables.userName;
			Intent intent = new Intent(getApplicationContext(),
					PopupMessage.class);
			startActivityForResult(intent, R.layout.popup_message);
			break;
		}

		case R.id.menuitem_forum_loginlogout: {
			// Logged out, this opens ForumLogin; logged in, it calls forumLogout with this
			// activity. No login button is toggled here.
			if (GlobalStaticVariables.userID == null) {
				Intent intent = new Intent(getApplicationContext(),
						ForumLogin.class);
				startActivityForResult(intent, R.layout.forum_login);
			} else {
				contentServer.forumLogout(ForumTopics.this);
			}
			break;
		}
		case R.id.menuitem_forum_refresh: {
			populateContents();
			break;
		}
		}
		return true;
	}

	/* Menu - end */

	public void onItemClick(final AdapterView<?> parent, final View v,
			final int position, final long id) {
		Log.e("ItemClick", "" + v.getId());
		// With neither mobile nor Wi-Fi connected, the NetworkError screen opens and no topic is
		// selected.
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		if ((Connectivity.isConnected(connManager, ConnectivityManager.TYPE_MOBILE)
				|| Connectivity.isConnected(connManager, ConnectivityManager.TYPE_WIFI)) == false) {
			Intent intent = new Intent(getApplicationContext(),
					NetworkError.class);
			startActivity(intent);
		} else {
			// The progress bar shows while the next screen opens, and the topic is stored before
			// ForumSubTopics starts so it can read it; position 2 selects the third entry of
			// topicsList.
			GlobalStaticVariables.titleProgressBar.setVisibility(ProgressBar.VISIBLE);
			Intent intent = new Intent(getApplicationContext(),
					ForumSubTopics.class);
			GlobalStaticVariables.currentTopic = topicsList.get(position);
			startActivityForResult(intent, R.layout.forum_subtopics);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralnedex.wc.activities.PageWithFooter#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View v) {
		// All clicks, including any footer controls, are left to PageWithFooter.
		super.onClick(v);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		// On any return the shared currentView and titleProgressBar are pointed back at this
		// screen and the bar hidden; the switch has only a default case, so the request code
		// changes nothing.
		GlobalStaticVariables.currentView = R.layout.forum_topics;
		GlobalStaticVariables.titleProgressBar = (ProgressBar) findViewById(R.id.leadProgressBar);
		GlobalStaticVariables.titleProgressBar.setVisibility(ProgressBar.GONE);
		switch (requestCode) {
		default: {
			break;
			}
		}
	}

}
