/*
 * Lists the subtopics of the topic held in the shared currentTopic and lets the user open one in
 * ForumThread or add a new entry through ForumAddTopic. The title-bar ADD button needs a
 * connection and a logged-in user; without a userID it first opens ForumLogin, and
 * onActivityResult goes on to ForumAddTopic once the login has set one. Coming back from
 * ForumAddTopic reloads the list. The options menu repeats ForumMain's login, logout, user-details
 * and refresh items, all driven by GlobalStaticVariables.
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnedex.wc.GlobalStaticVariables;
import com.ralnedex.wc.R;
import com.ralnedex.wc.activities.adapters.StringListAdapter;
import com.ralnedex.wc.server.ContentServer;

import java.util.List;

public class ForumSubTopics extends PageWithFooter implements AdapterView.OnItemClickListener, View.OnClickListener {

	ContentServer contentServer = new ContentServer();
	boolean customTitleSupported;
	/**
	 * Subtopic names behind the adapter; onItemClick indexes this list by the tapped position.
	 */
	List<String> subTopicsList;
	/**
	 * Copied from the shared topic in onCreate, so later changes to the global don't alter what
	 * this screen loads.
	 */
	String currentTopic;

	/**
	 * Current Options menu for this activity.
	 */
	static Menu currentMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView; the flag decides in customTitleBar whether the custom
		// title is installed.
		customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		Log.e("Connetivity test", "Connected");
		setContentView(R.layout.forum_subtopics);
		// Set before populateContents, which fetches the subtopics for this topic.
		currentTopic = GlobalStaticVariables.currentTopic;
		populateContents();
		customTitleBar(GlobalStaticVariables.currentTopic, "ADD");
		GlobalStaticVariables.currentView = R.layout.forum_topics;
	}

	/**
	 * Same title setup as in ForumMain except that the right view is looked up as a TextView,
	 * which also matches a Button because Button extends TextView; labels over 20 characters are
	 * clipped to their first 20.
	 */
	public void customTitleBar(String left, String right) {
		if (right.length() > 20)
			right = right.substring(0, 20);
		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.forum_titlebar);
			TextView titleTvLeft = (TextView) findViewById(R.id.titleTvLeft);
			TextView titleTvRight = (TextView) findViewById(R.id.titleTvRight);
			titleTvLeft.setText(left);
			titleTvRight.setText(right);
			titleTvRight.setOnClickListener(this);
			GlobalStaticVariables.titleProgressBar = (ProgressBar) findViewById(R.id.leadProgressBar);
			GlobalStaticVariables.titleProgressBar.setVisibility(View.GONE);
		}
	}

	private void populateContents() {
		setTitle(getString(R.string.app_name) + ": Forum");
		// Fetched on the calling thread every time; the list and the adapter are replaced together
		// so tapped positions stay aligned with the data.
		subTopicsList = contentServer.getForumSubTopics(currentTopic);
		//Populate the listview
		ListView subTopicsListView = (ListView) findViewById(R.id.forum_subtopics_topicslist);
		StringListAdapter stringListAdapter = new StringListAdapter(this, subTopicsList);
		subTopicsListView.setAdapter(stringListAdapter);
		subTopicsListView.setOnItemClickListener(this);
	}

	//Called when a subtopic in the list is clicked
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (Connectivity.isConnected(connManager, ConnectivityManager.TYPE_MOBILE)
				|| Connectivity.isConnected(connManager, ConnectivityManager.TYPE_WIFI)) {
			GlobalStaticVariables.titleProgressBar.setVisibility(View.VISIBLE);
			Intent intent = new Intent(this.getApplicationContext(), ForumThread.class);
			// Only the subtopic changes; the shared topic stays the one this screen was opened
			// with.
			GlobalStaticVariables.currentSubtopic = subTopicsList.get(position);
			
			startActivityForResult(intent,R.layout.forum_thread); 
		}
		else {
			Intent intent = new Intent(this.getApplicationContext(), NetworkError.class);
			startActivity(intent);
		}


	}

	@Override
	public void onClick(View v) {
		Log.e("Forum Subtopics", "Clicked:" + v.getId());
		// The ADD branch returns right after launching a screen, so the base handler sees that
		// button only when offline; every other view goes straight to PageWithFooter.
		switch(v.getId()) {
		case R.id.titleTvRight:
			ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (Connectivity.isConnected(connManager, ConnectivityManager.TYPE_MOBILE)
					|| Connectivity.isConnected(connManager, ConnectivityManager.TYPE_WIFI)) {
				//If "add" clicked.
				if (GlobalStaticVariables.userID == null) { //User needs to be "logged in" before being able to add a new topic/subtopic
					Intent intent = new Intent(this.getApplicationContext(), ForumLogin.class);
					startActivityForResult(intent, R.layout.forum_login);
					return;
				}
				else {
					Intent intent = new Intent(this.getApplicationContext(), ForumAddTopic.class);
					startActivityForResult(intent, R.layout.forum_addtopic);
					return;
				}
			}
			else {
				Intent intent = new Intent(this.getApplicationContext(), NetworkError.class);
				startActivity(intent);
			}
			break;
		}		
		super.onClick(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		GlobalStaticVariables.currentView = R.layout.forum_topics;
		// Screens started from here may replace the shared progress-bar reference with their own,
		// so it is looked up again in this window and hidden.
		GlobalStaticVariables.titleProgressBar = (ProgressBar) findViewById(R.id.leadProgressBar);
		GlobalStaticVariables.titleProgressBar.setVisibility(View.GONE);


		switch (requestCode) {
		case R.layout.forum_login:
			// The connection is checked again after login; a cancelled login leaves userID null,
			// so nothing further opens.
			ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (Connectivity.isConnected(connManager, ConnectivityManager.TYPE_MOBILE)
					|| Connectivity.isConnected(connManager, ConnectivityManager.TYPE_WIFI))
			{
				if (GlobalStaticVariables.userID != null) { //Login Successful, so we can show forum_addtopic now

					Intent intent = new Intent(this.getApplicationContext(), ForumAddTopic.class);
					startActivityForResult(intent, R.layout.forum_addtopic);
				}
			}
			else {
				Intent intent = new Intent(this.getApplicationContext(), NetworkError.class);
				startActivity(intent);
			}
			break; 
		case R.layout.forum_addtopic:
			// Reloads so that a subtopic just added shows up in the list.
			populateContents();
			break;
		}
	}

	//====================================================================================
	//						EXTERNAL FORUM MENU DISPLAY CODE
	//====================================================================================
	//Overriding methods to show the "Options Menu" 

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Stores the menu statically and sets item visibility and the login label from userID, as
		// ForumMain does.
		super.onCreateOptionsMenu(menu);
		Log.d(this.getClass().getSimpleName(), "onCreateOptionsMenu()");
		getMenuInflater().inflate(R.menu.forum_optionsmenu, menu);
		currentMenu = menu;

		if (GlobalStaticVariables.userID == null) { //Not "logged in" 
			menu.findItem(R.id.menuitem_forum_userdetails).setVisible(false).setEnabled(false);
			menu.findItem(R.id.menuitem_forum_loginlogout).setTitle("Login");
		}
		else { //"Logged in" 
			menu.findItem(R.id.menuitem_forum_userdetails).setVisible(true).setEnabled(true);
			menu.findItem(R.id.menuitem_forum_loginlogout).setTitle("Logout");
		}

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Applied again before each display so that a login or logout after creation is reflected.
		if (GlobalStaticVariables.userID == null) { //Not "logged in" 
			menu.findItem(R.id.menuitem_forum_userdetails).setVisible(false).setEnabled(false);
			menu.findItem(R.id.menuitem_forum_loginlogout).setTitle("Login");
		}
		else { //"Logged in" 
			menu.findItem(R.id.menuitem_forum_userdetails).setVisible(true).setEnabled(true);
			menu.findItem(R.id.menuitem_forum_loginlogout).setTitle("Logout");
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		Log.d(this.getClass().getSimpleName(), "onCreateOptionsMenu()");

		// Every selection returns true as consumed; logout goes through ContentServer, and the
		// labels update at the next prepare.
		switch (item.getItemId()) {

		case R.id.menuitem_forum_userdetails:
			// The popup text is passed through the shared message field before launch.
			GlobalStaticVariables.message = "Logged in as:" + GlobalStaticVariables.userName;
			Intent intent = new Intent(this.getApplicationContext(), PopupMessage.class);
			startActivityForResult(intent, R.layout.popup_message);
			break;

		case R.id.menuitem_forum_loginlogout:
			if (GlobalStaticVariables.userID == null) {
				intent = new Intent(this.getApplicationContext(), ForumLogin.class);
				startActivityForResult(intent, R.layout.forum_login);
			}
			else {
				contentServer.forumLogout(this);
			}
			break;

		case R.id.menuitem_forum_refresh:
			populateContents();
			break;
		}
		return true;
	}

	//====================================================================================
	//						EXTERNAL FORUM MENU DISPLAY CODE ENDS
	//====================================================================================

}
