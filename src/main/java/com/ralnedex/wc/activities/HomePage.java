/*
 * Builds the home screen, loads its data, and sends one usage ping. onCreate requests a custom
 * title, shows a loading dialog and derives a per-device UUID. It then wires listeners and starts
 * a DataUpdater task. That task reads live scores, the points table, matches and forum, RSS and
 * Twitter updates from ContentServer, and sends a tag string through publishProgress for each
 * stage so onProgressUpdate fills the matching view on the UI thread. A posted Runnable starts
 * PageCount, which posts a form carrying the device UUID when a mobile or Wi-Fi connection exists.
 * Horizontal swipes on the updates ViewFlipper change pages, taps open the forum or feed
 * activities, and buttons reload the match list for a score type. The loading dialog, DeviceID and
 * GlobalStaticVariables fields are shared between these steps.
 */
package com.ralnedex.wc.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralnedex.wc.Constants;
import com.ralnedex.wc.Constants.FeedScope;
import com.ralnedex.wc.Constants.FeedType;
import com.ralnedex.wc.Constants.ScoreType;
import com.ralnedex.wc.GlobalStaticVariables;
import com.ralnedex.wc.R;
import com.ralnedex.wc.activities.adapters.ForumUpdatesListAdapter;
import com.ralnedex.wc.activities.adapters.MatchUpdatesListAdapter;
import com.ralnedex.wc.activities.adapters.PointsTableAdapter;
import com.ralnedex.wc.activities.adapters.StringListAdapter;
import com.ralnedex.wc.activities.animations.SlideAnimation;
import com.ralnedex.wc.entities.Match;
import com.ralnedex.wc.entities.Points;
import com.ralnedex.wc.server.ContentServer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * This is the activity that gets shown first once the user opens the app.
 * This contains all the user actions. Lists the details of the current match
 * schedule, forum updates, twitter and rss updates.
 */

public class HomePage extends PageWithFooter implements View.OnClickListener,
		View.OnTouchListener, AdapterView.OnItemClickListener {

	/**
	 * One instance serves reads on the UI thread (populateDefaultValues, populateMatchUpdates) and
	 * on the DataUpdater background thread.
	 */
	private final ContentServer contentServer = new ContentServer();
	/**
	 * X position of the last ACTION_DOWN, compared with the ACTION_UP position to tell a swipe
	 * from a tap. All four touch-registered views share it.
	 */
	private float downXValue;
	/**
	 * Result of requestWindowFeature. customTitleBar installs the custom title layout only when
	 * this is true.
	 */
	boolean customTitleSupported;
	Context myContext;
	TextView liveScoreTicker;
	TextView main_textchange;
	ImageView dot;
	ProgressBar home_progress;
	ProgressDialog progressDialog;
	Constants constants = new Constants();
	/**
	 * Empty until onCreate builds the UUID. PageCount reads it, and that task is posted only after
	 * the assignment.
	 */
	String DeviceID = "";

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// requestWindowFeature must run before setContentView, which is why the custom title is
		// requested first.
		customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.main);
		// The dialog stays up until the first stage published by DataUpdater dismisses it.
		ProgressShow();
		// Per-device id built from the telephony ids and the Android id.
		final TelephonyManager tm = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice, tmSerial, androidId;
		// Concatenating with "" turns a null id into the text "null", so the hashCode calls below
		// always have a string to work on.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = ""
				+ Settings.Secure.getString(
						getContentResolver(),
						Settings.Secure.ANDROID_ID);

		// The most significant 64 bits are the Android id hash, sign-extended. The least
		// significant bits hold the device id hash in the upper 32 bits and the serial hash in the
		// lower 32. The 0xffffffffL mask stops a negative serial hash from sign-extending. For a
		// serial hash of -1, the masked value is 0x00000000FFFFFFFF rather than all ones, which
		// would wipe out the device hash when ORed in.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
		DeviceID = deviceUuid.toString();
		GlobalStaticVariables.currentView = R.layout.main;
		myContext = getApplicationContext();
		this.setTitle(myContext.getString(R.string.app_name));
		main_textchange = (TextView) findViewById(R.id.main_pagepart_textchange);
		dot = (ImageView) findViewById(R.id.dot_change);

		// "AboutUs" is under 20 characters, so customTitleBar shows it unchanged on the title
		// button.
		customTitleBar(getText(R.string.app_name).toString(), "AboutUs");

		// This progress bar is shared through GlobalStaticVariables and hidden here and again
		// whenever a launched activity returns.
		GlobalStaticVariables.titleProgressBar = (ProgressBar) findViewById(R.id.leadProgressBar);
		GlobalStaticVariables.titleProgressBar.setVisibility(View.GONE);
		home_progress = (ProgressBar) findViewById(R.id.home_leadProgressBar);

		liveScoreTicker = (TextView) findViewById(R.id.main_pagepart_ticker_textview);
		liveScoreTicker.setFocusable(true);
		liveScoreTicker.setFocusableInTouchMode(true);

		populateDefaultValues();

		addListeners();

		// Any argument other than "refresh" skips the refresh step, so the first load only reads
		// what ContentServer returns without asking it to refresh.
		new DataUpdater().execute("display");

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// When neither mobile nor Wi-Fi is connected, the NetworkError page opens on top. The
		// DataUpdater already started keeps running.
		if (!(Connectivity.isConnected(cm, ConnectivityManager.TYPE_MOBILE)
				|| Connectivity.isConnected(cm, ConnectivityManager.TYPE_WIFI))) {
			Intent networkError = new Intent(getApplicationContext(),
					NetworkError.class);
			startActivityForResult(networkError, R.layout.error_network);
		}

		// The handler was created with the activity on the main thread, so the Runnable runs there
		// after onCreate and only launches PageCount.
		mHandlerPageCount.post(mUpdatePageCount);
	}

	final Handler mHandlerPageCount = new Handler();
	final Runnable mUpdatePageCount = new Runnable() {
		@Override
		public void run() {
			new PageCount().execute();
		}
	};

	/**
	 * Sends one form POST with five fields, including the device UUID. It does nothing when
	 * neither mobile nor Wi-Fi is connected.
	 */
	class PageCount extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (Connectivity.isConnected(cm, ConnectivityManager.TYPE_MOBILE)
					|| Connectivity.isConnected(cm, ConnectivityManager.TYPE_WIFI)) {
				try {
					DefaultHttpClient hc = new DefaultHttpClient();
					ResponseHandler<String> res = new BasicResponseHandler();
					HttpPost postMethod = new HttpPost(
							"http://scores.example/scgi-bin/php/PageCount/pageCounts.php");
					// Initial capacity 5 matches the five fields added below.
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
							5);
					nameValuePairs.add(new BasicNameValuePair("user", "ScoresApp"));
					nameValuePairs.add(new BasicNameValuePair("appname",
							"WC2011"));
					nameValuePairs.add(new BasicNameValuePair("pagename", "home"));
					nameValuePairs.add(new BasicNameValuePair("device", "Android"));
					nameValuePairs.add(new BasicNameValuePair("udid", DeviceID));
					postMethod.setEntity(new UrlEncodedFormEntity(
							nameValuePairs));
					// The response body is discarded. BasicResponseHandler throws for status codes
					// of 300 and above, and that exception, like any other here, is only logged.
					hc.execute(postMethod, res);
					hc.getConnectionManager().shutdown();
				} catch (Exception e) {
					Log.e("ScoresAppError", "" + e);
				}
			}
			return null;
		}
	};

	/**
	 * doInBackground fills each list field before publishing the tag that names it, so
	 * onProgressUpdate reads a list only after it is set.
	 */
	class DataUpdater extends AsyncTask<String, String, Void> {

		List<String> liveScores;
		List<String> forumNews;
		List<String> rssNews;
		List<String> twitterUpdates;
		List<Points> points;
		List<Match> matches;

		@Override
		protected Void doInBackground(String... params) {

			// The "refresh" argument is matched case-insensitively. Without a connection it
			// publishes "networkerror" but still goes on to read data below.
			if (params[0].equalsIgnoreCase("refresh")) {
				ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				if (!(Connectivity.isConnected(cm, ConnectivityManager.TYPE_MOBILE)
						|| Connectivity.isConnected(cm, ConnectivityManager.TYPE_WIFI))) {
					publishProgress("networkerror");

				} else {
					// A separate ContentServer performs the refresh. The reads that follow go
					// through the shared contentServer field.
					ContentServer cs = new ContentServer();
					cs.refreshLiveScores(myContext);
					cs.refreshMatchUpdates(myContext);
					cs.refreshPointsTable(myContext);
				}
			}
			liveScores = contentServer.getLiveScores(myContext);
			publishProgress("scoreticker");
			points = contentServer.getPointsTableEntry(myContext,
					constants.FEEDTYPE_UPDATES);
			publishProgress("pointstable");
			matches = contentServer.getMatches(ScoreType.LIVE,
					FeedScope.UPDATES, myContext);
			// A null result becomes a one-row list whose second field reads "No Matches found", so
			// the list shows a message instead of staying empty.
			if (matches == null) {
				matches = new ArrayList<Match>();
				matches.add(new Match("", "No Matches found", "", "", "", ""));
			}
			publishProgress("matchupdates");
			// Forum, RSS and Twitter updates are all loaded before one "newsupdates" tag is
			// published, so the three lists fill together.
			forumNews = contentServer.getUpdates(FeedType.FORUM);
			rssNews = contentServer.getUpdates(FeedType.RSS);
			twitterUpdates = contentServer
					.getTwitterUpdates(constants.FEEDTYPE_UPDATES);

			publishProgress("newsupdates");

			return null;
		}

		@Override
		protected void onProgressUpdate(String... params) {
			// Every score is followed by " | ", the last one included. For ["A", "B"] the ticker
			// reads "A | B | ", and an empty list gives an empty ticker.
			if (params[0].equalsIgnoreCase("scoreticker")) {
				int size = liveScores.size();
				String livescoreString = "";
				for (int i = 0; i < size; i++) {
					livescoreString += liveScores.get(i) + " | ";
				}
				liveScoreTicker.setText(livescoreString);
			}

			else if (params[0].equalsIgnoreCase("pointstable")) {
				// Each stage looks up its view again and sets a new adapter, replacing whatever
				// the list showed before.
				ListView pointsTableView = (ListView) findViewById(R.id.main_pointstable_tablelist);
				PointsTableAdapter pointsTableAdapter = new PointsTableAdapter(
						myContext, points);
				pointsTableView.setAdapter(pointsTableAdapter);
			} else if (params[0].equalsIgnoreCase("newsupdates")) {

				ForumUpdatesListAdapter forumAdapter = new ForumUpdatesListAdapter(
						myContext, forumNews);
				ListView forumListView = (ListView) findViewById(R.id.main_updatesview_forum);
				forumListView.setAdapter(forumAdapter);

				StringListAdapter rssAdapter = new StringListAdapter(myContext,
						rssNews);
				ListView rssListView = (ListView) findViewById(R.id.main_updatesview_rss);
				rssListView.setAdapter(rssAdapter);

				StringListAdapter twitterAdapter = new StringListAdapter(
						myContext, twitterUpdates);
				ListView twitterListView = (ListView) findViewById(R.id.main_updatesview_twitter);
				twitterListView.setAdapter(twitterAdapter);

				// The in-page progress bar is hidden only at this final stage.
				home_progress.setVisibility(View.GONE);

			}

			else if (params[0].equalsIgnoreCase("matchupdates")) {
				ListView matchesListView = (ListView) findViewById(R.id.main_matchupdates_list);
				MatchUpdatesListAdapter matchListAdapter = new MatchUpdatesListAdapter(
						myContext, matches);
				matchesListView.setAdapter(matchListAdapter);
			}

			else if (params[0].equalsIgnoreCase("networkerror")) {
				Intent networkError = new Intent(getApplicationContext(),
						NetworkError.class);
				startActivityForResult(networkError, R.layout.error_network);
			}
			// Runs after every tag, so the loading dialog closes when the first stage arrives.
			// Later calls dismiss a dialog that is already closed.
			ProgressCancel();
		}
	}

	/**
	 * Each call creates a new dialog and overwrites progressDialog. Because it is cancelable, the
	 * back key can close it.
	 */
	public void ProgressShow() {
		progressDialog = ProgressDialog.show(HomePage.this, "Loading...",
				"Please wait...");
		progressDialog.setCancelable(true);
	}

	public void ProgressCancel() {
		progressDialog.dismiss();
	}

	/**
	 * The right-hand text is cut to at most 20 characters, so a 26-letter string keeps its first
	 * 20. Nothing is set up unless the custom title feature was granted.
	 */
	public void customTitleBar(String left, String right) {
		if (right.length() > 20)
			right = right.substring(0, 20);
		if (customTitleSupported) {
			getWindow().setFeatureInt(
					Window.FEATURE_CUSTOM_TITLE,
					R.layout.home_titlebar);
			TextView titleTvLeft = (TextView) findViewById(R.id.titleTvLeft);
			Button titleTvRight = (Button) findViewById(R.id.titleTvRight);

			titleTvLeft.setText(left);
			titleTvRight.setText(right);
			titleTvRight.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent about = new Intent(getApplicationContext(),
							About.class);
					// Request code 100 is the same one the points-table pages use.
					// onActivityResult ignores request codes.
					startActivityForResult(about, 100);
				}
			});
			GlobalStaticVariables.titleProgressBar = (ProgressBar) findViewById(R.id.leadProgressBar);
			GlobalStaticVariables.titleProgressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		Log.d(this.getClass().getSimpleName(), "onCreateOptionsMenu()");
		// The forum options menu is reused. Its user-details and login items are hidden and
		// disabled, and refresh stays available.
		getMenuInflater().inflate(R.menu.forum_optionsmenu, menu);

		menu.findItem(R.id.menuitem_forum_userdetails).setVisible(false)
				.setEnabled(false);
		menu.findItem(R.id.menuitem_forum_loginlogout).setVisible(false)
				.setEnabled(false);

		// The Exit item is given id 0, which is the value onOptionsItemSelected checks to finish
		// the activity.
		menu.add(0, 0, 0, "Exit").setIcon(R.drawable.ic_menu_close);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		Log.d(this.getClass().getSimpleName(), "onCreateOptionsMenu()");
		switch (item.getItemId()) {

		case 0:
			finish();
			break;

		// Shows the loading dialog again and reruns DataUpdater with "refresh", so ContentServer
		// refreshes before the lists are read and refilled.
		case R.id.menuitem_forum_refresh:
			ProgressShow();
			GlobalStaticVariables.titleProgressBar.setVisibility(View.GONE);
			new DataUpdater().execute("refresh");

			break;

		}
		return true;
	}

	/**
	 * Stores screen size and the saved user in GlobalStaticVariables for other screens. The user
	 * details are expected as "name;id", so "name;7" gives userName "name" and userID "7". A
	 * string with no ';' has no index 1.
	 */
	private void populateDefaultValues() {
		GlobalStaticVariables.screenHeight = getWindowManager()
				.getDefaultDisplay().getHeight();
		GlobalStaticVariables.screenWidth = getWindowManager()
				.getDefaultDisplay().getWidth();

		String userDetails = contentServer.getUserDetails(this);
		if (userDetails != null) {
			GlobalStaticVariables.userName = userDetails.split(";")[0];
			GlobalStaticVariables.userID = userDetails.split(";")[1];
		}
	}

	/**
	 * The flipper and its three lists share this activity as touch listener for swipes. The three
	 * score-type buttons use onClick, and points-table rows use onItemClick.
	 */
	private void addListeners() {
		final ViewFlipper updatesView = (ViewFlipper) findViewById(R.id.main_pagepart_updatesview_flipper);
		Log.e("viewflipped", "" + updatesView.getDisplayedChild());
		updatesView.setOnTouchListener(this);

		final ListView forumListView = (ListView) findViewById(R.id.main_updatesview_forum);
		forumListView.setOnTouchListener(this);

		final ListView rssListView = (ListView) findViewById(R.id.main_updatesview_rss);
		rssListView.setOnTouchListener(this);

		final ListView twitterListView = (ListView) findViewById(R.id.main_updatesview_twitter);
		twitterListView.setOnTouchListener(this);

		final Button recentbuttton = (Button) findViewById(R.id.main_pagepart_matchupdates_recent);
		recentbuttton.setOnClickListener(this);

		final Button livebuttton = (Button) findViewById(R.id.main_pagepart_matchupdates_live);
		livebuttton.setOnClickListener(this);

		final Button upcomingbuttton = (Button) findViewById(R.id.main_pagepart_matchupdates_upcoming);
		upcomingbuttton.setOnClickListener(this);

		final ListView pointsTableView = (ListView) findViewById(R.id.main_pointstable_tablelist);
		pointsTableView.setOnItemClickListener(this);
	}

	/**
	 * Runs on the calling thread. After launching NetworkError with startActivity, it still reads
	 * matches for the chosen score type and applies the same null placeholder as DataUpdater.
	 */
	private void populateMatchUpdates(ScoreType scoretype) {

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (!(Connectivity.isConnected(cm, ConnectivityManager.TYPE_MOBILE)
				|| Connectivity.isConnected(cm, ConnectivityManager.TYPE_WIFI))) {
			Intent networkError = new Intent(getApplicationContext(),
					NetworkError.class);
			startActivity(networkError);
		}
		List<Match> matches = contentServer.getMatches(scoretype,
				FeedScope.UPDATES, this);
		if (matches == null) {
			matches = new ArrayList<Match>();
			matches.add(new Match("", "No Matches found", "", "", "", ""));
		}
		ListView matchesListView = (ListView) findViewById(R.id.main_matchupdates_list);
		MatchUpdatesListAdapter matchListAdapter = new MatchUpdatesListAdapter(
				this, matches);
		matchesListView.setAdapter(matchListAdapter);
	}

	/**
	 * Uses a 10-pixel threshold. Down at 100 and up at 120 satisfies 100 < 110, so the flipper
	 * moves to the previous page. Down at 100 and up at 85 satisfies 100 > 95, so it moves to the
	 * next page. Movement within 10 pixels counts as a tap.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.main_pagepart_updatesview_flipper:
		case R.id.main_updatesview_forum:
		case R.id.main_updatesview_rss:
		case R.id.main_updatesview_twitter:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downXValue = event.getX();
				break;
			case MotionEvent.ACTION_UP:
				float currentX = event.getX();
				final ViewFlipper updatesView = (ViewFlipper) findViewById(R.id.main_pagepart_updatesview_flipper);
				if (downXValue < currentX - 10) {
					// The first page has no previous page, so the animation and move are skipped
					// there. The label is still refreshed.
					if (updatesView.getCurrentView() != updatesView
							.getChildAt(0)) {
						updatesView.setInAnimation(new SlideAnimation()
								.inFromLeftAnimation());
						updatesView.setOutAnimation(new SlideAnimation()
								.outToRightAnimation());
						updatesView.showPrevious();
					}
					upDateViewFlipper(updatesView);
				} else if (downXValue > currentX + 10) {
					// Likewise, the last page has no next page.
					if (updatesView.getCurrentView() != updatesView
							.getChildAt(updatesView.getChildCount() - 1)) {
						updatesView.setInAnimation(new SlideAnimation()
								.inFromRightAnimation());
						updatesView.setOutAnimation(new SlideAnimation()
								.outToLeftAnimation());
						updatesView.showNext();
					}
					upDateViewFlipper(updatesView);
				} else {
					// A tap without a swipe opens the page of the touched list.
					switch (v.getId()) {
					case R.id.main_updatesview_forum:
						Intent forumTopics = new Intent(getApplicationContext(),
								ForumTopics.class);
						startActivityForResult(forumTopics,
								R.layout.forum_topics);
						break;

					case R.id.main_updatesview_rss:
						Intent rss = new Intent(getApplicationContext(),
								FeedsMain.class);
						Bundle b2 = new Bundle();
						b2.putString("defaultTab", "rss");
						rss.putExtras(b2);
						startActivityForResult(rss, R.layout.page_feeds_rss);
						break;
					case R.id.main_updatesview_twitter:
						Intent twitter = new Intent(getApplicationContext(),
								FeedsMain.class);
						Bundle b1 = new Bundle();
						b1.putString("defaultTab", "twitter");
						twitter.putExtras(b1);
						startActivityForResult(twitter, R.layout.page_feeds_rss);
						break;
					default:
						break;
					}
					break;
				}
			}
			break;
		}
		// Returning true consumes every event on these views, so touches never reach the lists'
		// own click handling. Taps are handled only by the branch above.
		return true;
	}

	/**
	 * Sets the heading text and the dot image from the id of the visible child. Any other id
	 * leaves both as they were.
	 */
	void upDateViewFlipper(ViewFlipper updatesView) {
		int currentView = updatesView.getCurrentView().getId();
		if (R.id.main_updatesview_forum == currentView) {
			main_textchange.setText("FORUM");
			dot.setImageResource(R.drawable.dot_first);
		} else if (R.id.main_updatesview_rss == currentView) {
			main_textchange.setText("NEWS");
			dot.setImageResource(R.drawable.dot_second);
		} else if (R.id.main_updatesview_twitter == currentView) {
			main_textchange.setText("TWEET");
			dot.setImageResource(R.drawable.dot_third);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Both ids open the points page in FeedsWebView through the "urlToOpen" extra, with
		// request code 100.
		case R.id.main_pagepart_pointstable:
		case R.id.main_pointstable_header:
			Intent pointstable = new Intent(getApplicationContext(),
					FeedsWebView.class);
			Bundle b1 = new Bundle();
			b1.putString("urlToOpen",
					"http://www.scores.example/scgi-bin/php/WC2011/scripts/pts.html");
			pointstable.putExtras(b1);
			startActivityForResult(pointstable, 100);
			break;
		case R.id.main_pagepart_matchupdates_recent:
			populateMatchUpdates(ScoreType.RECENT);
			break;
		case R.id.main_pagepart_matchupdates_live:
			populateMatchUpdates(ScoreType.LIVE);
			break;
		case R.id.main_pagepart_matchupdates_upcoming:
			populateMatchUpdates(ScoreType.UPCOMING);
			break;
		// Clicks this activity does not recognise go to PageWithFooter's own onClick.
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * Every row opens the same points page, whatever its position or id.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent pointstable = new Intent(getApplicationContext(),
				FeedsWebView.class);
		Bundle b1 = new Bundle();
		b1.putString("urlToOpen",
				"http://www.scores.example/scgi-bin/php/WC2011/scripts/pts.html");
		pointstable.putExtras(b1);
		startActivityForResult(pointstable, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Whichever activity returns, the current-view marker is reset to this page and the shared
		// title progress bar is hidden. Request and result codes are not read.
		GlobalStaticVariables.currentView = R.layout.main;
		GlobalStaticVariables.titleProgressBar.setVisibility(View.GONE);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;

		switch (keyCode) {

		// The back key is not passed to the superclass. Instead it shows a confirmation dialog,
		// and the Yes button sets result code 222 and finishes the activity.
		case KeyEvent.KEYCODE_BACK: {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
			alertbox.setIcon(android.R.drawable.ic_dialog_alert);

			alertbox.setMessage("Do you want to exit cricketlivescore?");

			alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					setResult(222);
					finish();
				}
			});

			// A null listener means No just closes the dialog and leaves the activity open.
			alertbox.setNegativeButton("No", null);

			alertbox.show();
			ret = false;

			break;
		}
		default: {
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		}
		return ret;
	}

}
