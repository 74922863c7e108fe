/*
 * Shows the posts of one forum subtopic and lets a logged-in user reply to it. Topic and subtopic
 * are copied from GlobalStaticVariables in onCreate, and populateContents fetches the posts from
 * ContentServer and binds them to the list. GlobalStaticVariables.userID decides whether the reply
 * box is editable, whether the login button shows, and how the menu is labelled; titleProgressBar
 * and message are shared through the same class. onClick starts ForumLogin, PopupMessage or
 * HomePage using layout ids as request codes, and onActivityResult switches on those codes to
 * re-enable the reply box or reload the posts.
 */
package com.ralnedex.wc.activities;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnedex.wc.GlobalStaticVariables;
import com.ralnedex.wc.R;
import com.ralnedex.wc.activities.adapters.ForumThreadListAdapter;
import com.ralnedex.wc.entities.ForumPost;
import com.ralnedex.wc.server.ContentServer;

import java.util.List;

public class ForumThread extends Activity implements OnClickListener,
		OnItemClickListener {
	/**
	 * Set to the menu most recently passed to onCreateOptionsMenu; being static, one value is
	 * shared by every instance of this activity.
	 */
	static Menu currentMenu;
	ContentServer contentServer = new ContentServer();
	/**
	 * Replaced on each populateContents call, together with a new adapter built over it.
	 */
	List<ForumPost> threadPostsList;
	/**
	 * Copied once in onCreate, so fetching and replying keep using these values even if the
	 * globals change later; the subtopic header instead reads
	 * GlobalStaticVariables.currentSubtopic on each populateContents call.
	 */
	String currentTopic, currentSubTopic;
	boolean customTitleSupported;
	Button login;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content, so
		// this call must stay first; the result decides whether customTitleBar installs its
		// layout.
		customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.forum_thread);
		// These must be copied before populateContents, which passes them to getForumThreadPosts.
		currentTopic = GlobalStaticVariables.currentTopic;
		currentSubTopic = GlobalStaticVariables.currentSubtopic;
		populateContents();
		// The button must be looked up before customTitleBar runs, because that method calls
		// login.setVisibility.
		login = (Button) findViewById(R.id.forum_thread_login);
		// When the custom title is supported this hides the login button; the userID check below
		// then shows it again for logged-out users, so the two steps must stay in this order.
		customTitleBar(GlobalStaticVariables.currentTopic, "Home");

		// A logged-out user cannot focus or type in the reply box; onActivityResult re-enables it
		// once ForumLogin has set a userID.
		if (GlobalStaticVariables.userID == null) {
			login.setVisibility(View.VISIBLE);
			EditText replyTextBox = (EditText) findViewById(R.id.forum_thread_replybox);
			replyTextBox.setFocusable(false);
			replyTextBox.setEnabled(false);
			replyTextBox.setFocusableInTouchMode(false);
		}
		GlobalStaticVariables.currentView = R.layout.forum_thread;

	}

	/**
	 * Text longer than 20 characters is cut to its first 20, so a 25-character label keeps only
	 * its first 20. Everything else, including setting the global progress bar, happens only when
	 * the custom title feature was granted. Taps on the right text reach onClick's titleTvRight
	 * case because this activity is registered as its listener.
	 */
	public void customTitleBar(String left, String right) {
		if (right.length() > 20) {
			right = right.substring(0, 20);
		}
		if (customTitleSupported) {
			login.setVisibility(View.GONE);
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.forum_titlebar);
			TextView titleTvLeft = (TextView) findViewById(R.id.titleTvLeft);
			TextView titleTvRight = (TextView) findViewById(R.id.titleTvRight);
			titleTvLeft.setText(left);
			titleTvRight.setText(right);
			titleTvRight.setOnClickListener(this);
			GlobalStaticVariables.titleProgressBar = (ProgressBar) findViewById(R.id.leadProgressBar);
			GlobalStaticVariables.titleProgressBar
					.setVisibility(ProgressBar.GONE);
		}

	}

	private void populateContents() {
		// Runs on create, after a successful reply, after a PopupMessage return and on refresh,
		// rebuilding the header, list and adapter each time.
		setTitle(getString(R.string.app_name) + ": Forum");
		TextView subTopicHeader = (TextView) findViewById(R.id.forum_thread_subtopic_header);
		subTopicHeader.setText(GlobalStaticVariables.currentSubtopic);
		subTopicHeader.setTextColor(getResources().getColor(R.color.solid_white));
		threadPostsList = contentServer.getForumThreadPosts(currentTopic,
				currentSubTopic);
		ListView postsListView = (ListView) findViewById(R.id.forum_thread_posts);
		ForumThreadListAdapter forumThreadListAdapter = new ForumThreadListAdapter(
				ForumThread.this, threadPostsList);
		postsListView.setAdapter(forumThreadListAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {

	}

	@Override
	public void onClick(View v) {
		// One handler serves the title's right text, the reply button and the login button, told
		// apart by view id.
		switch (v.getId()) {
		case R.id.titleTvRight: {
			// FLAG_ACTIVITY_CLEAR_TOP reuses an existing HomePage and removes the activities above
			// it; this activity then finishes, so no result for this request comes back here.
			GlobalStaticVariables.titleProgressBar.setVisibility(ProgressBar.VISIBLE);
			Intent intent = new Intent(getApplicationContext(), HomePage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, R.layout.main);
			finish();
			break;
		}
		// The reply and login buttons serve two roles. With no userID they open the login screen,
		// otherwise they post the text in the reply box.
		case R.id.forum_thread_replybutton:
		case R.id.forum_thread_login: {
			// A reply or login goes ahead only if mobile or Wi-Fi is connected; otherwise the
			// NetworkError screen opens and nothing else happens.
			ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

			if ((Connectivity.isConnected(connManager, ConnectivityManager.TYPE_MOBILE)
					|| Connectivity.isConnected(connManager, ConnectivityManager.TYPE_WIFI)) == false) {
				Intent intent = new Intent(getApplicationContext(),
						NetworkError.class);
				startActivity(intent);
			} else {
				if (GlobalStaticVariables.userID == null) {
					// The login button stays hidden while ForumLogin is open; its result arrives
					// under request code R.layout.forum_login.
					login.setVisibility(View.GONE);
					Intent intent = new Intent(getApplicationContext(),
							ForumLogin.class);
					startActivityForResult(intent, R.layout.forum_login);
				} else {
					login.setVisibility(View.VISIBLE);
					EditText replyBox = (EditText) findViewById(R.id.forum_thread_replybox);
					// Trimming turns a whitespace-only reply such as "   " into an empty string,
					// which gets the error dialog instead of being posted.
					String userReply = replyBox.getText().toString().trim();
					if (userReply == null
							|| userReply.equalsIgnoreCase("") == true) {
						AlertDialog.Builder adb = new AlertDialog.Builder(this);
						adb.setTitle("Error");
						adb.setIcon(android.R.drawable.ic_dialog_alert);
						adb.setMessage("Please enter valid data");
						adb.setPositiveButton("Ok", null);
						adb.show();
					} else {
						// The title progress bar is shown for the post and hidden again after
						// either outcome.
						GlobalStaticVariables.titleProgressBar.setVisibility(ProgressBar.VISIBLE);
						String userResponse = contentServer.postForumReply(
								GlobalStaticVariables.userName,
								GlobalStaticVariables.userID, currentTopic,
								currentSubTopic, userReply);
						// The reply counts as posted only if the server's text, trimmed, equals
						// "success" ignoring case, so " SUCCESS " passes; any other text is shown
						// through PopupMessage, whose return reaches the popup_message case below.
						if (userResponse.trim().equalsIgnoreCase("success")) {
							// On success the box is cleared, the keyboard hidden and the posts
							// reloaded so the new reply shows.
							replyBox.setText("");
							replyBox.setMaxHeight(200);
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(
									replyBox.getApplicationWindowToken(), 0);
							populateContents();
						} else {
							GlobalStaticVariables.message = userResponse;
							Intent intent = new Intent(getApplicationContext(),
									PopupMessage.class);
							startActivityForResult(intent,
									R.layout.popup_message);
						}
						GlobalStaticVariables.titleProgressBar.setVisibility(ProgressBar.GONE);
					}
				}

			}
			break;
		}
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		// Other forum screens overwrite the shared currentView and titleProgressBar, so on every
		// return both are pointed back at this activity and the bar is hidden.
		GlobalStaticVariables.currentView = R.layout.forum_thread;
		GlobalStaticVariables.titleProgressBar = (ProgressBar) findViewById(R.id.leadProgressBar);
		GlobalStaticVariables.titleProgressBar.setVisibility(ProgressBar.GONE);
		switch (requestCode) {
		case R.layout.forum_login: {
			// The reply box becomes editable only if ForumLogin left a userID; otherwise it stays
			// disabled.
			if (GlobalStaticVariables.userID == null) {

			} else {
				EditText replyBox = (EditText) findViewById(R.id.forum_thread_replybox);
				replyBox.setEnabled(true);
				replyBox.setFocusable(true);
				replyBox.setFocusableInTouchMode(true);

			}
			break;
		}
		// This runs after the popup of a failed reply; the user-details popup keeps the draft.
		case R.layout.popup_message: {
			EditText replyBox = (EditText) findViewById(R.id.forum_thread_replybox);
			replyBox.setText("");
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(replyBox.getApplicationWindowToken(), 0);
			populateContents();
			break;
		}
		}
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
		// Labels the menu for the login state at creation; onPrepareOptionsMenu repeats this each
		// time the menu opens so later logins or logouts show.
		if (GlobalStaticVariables.userID == null) {
			menu.findItem(R.id.menuitem_forum_userdetails).setVisible(false)
					.setEnabled(false);
			menu.findItem(R.id.menuitem_forum_loginlogout).setTitle("Login");
		} else {
			menu.findItem(R.id.menuitem_forum_userdetails).setVisible(true)
					.setEnabled(true);
			menu.findItem(R.id.menuitem_forum_loginlogout).setTitle("Logout");

		}
		return true;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPrepareOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The details item appears only with a userID, and the second item reads Login or Logout
		// to match.
		if (GlobalStaticVariables.userID == null) {
			menu.findItem(R.id.menuitem_forum_userdetails).setVisible(false)
					.setEnabled(false);
			menu.findItem(R.id.menuitem_forum_loginlogout).setTitle("Login");
		} else {
			menu.findItem(R.id.menuitem_forum_userdetails).setVisible(true)
					.setEnabled(true);
			menu.findItem(R.id.menuitem_forum_loginlogout).setTitle("Logout");
		}
		return super.onPrepareOptionsMenu(menu);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		Log.d(getClass().getSimpleName(), "onCreateOptionsMenu()");

		switch (item.getItemId()) {

		case R.id.menuitem_forum_userdetails: {
			// The request code is the menu item id rather than R.layout.popup_message, so
			// onActivityResult takes no action on this popup's return.
			GlobalStaticVariables.message = "Logged in as:"
					+ GlobalStaticVariables.userName;
			Intent intent = new Intent(getApplicationContext(),
					PopupMessage.class);
			startActivityForResult(intent, R.id.menuitem_forum_userdetails);
			break;
		}

		case R.id.menuitem_forum_loginlogout: {
			// Logged out, this opens ForumLogin under the same request code as the login button;
			// logged in, it shows the login button and calls forumLogout with this activity.
			if (GlobalStaticVariables.userID == null) {
				login.setVisibility(View.GONE);
				Intent intent = new Intent(getApplicationContext(),
						ForumLogin.class);
				startActivityForResult(intent, R.layout.forum_login);
			} else {
				login.setVisibility(View.VISIBLE);
				contentServer.forumLogout(ForumThread.this);
			}
			break;
		}
		case R.id.menuitem_forum_refresh: {
			// Refetches the posts and rebuilds the list.
			populateContents();
			break;
		}
		}
		// Returns true for every item, including ids not handled above.
		return true;
	}
	/* Menu - end */
}
