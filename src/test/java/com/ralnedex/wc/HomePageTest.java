/*
 * Tests the home page. home() launches the page and chooses Refresh, so the match lists, ticker
 * and points table hold the server's data. Taps and swipes on the updates flipper are sent as raw
 * touch events. Pages the home page opens are checked through the intents it queues, and follow()
 * launches an intent when the page itself must be inspected.
 */
package com.ralnedex.wc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.ralnedex.wc.activities.About;
import com.ralnedex.wc.activities.FeedsMain;
import com.ralnedex.wc.activities.FeedsWebView;
import com.ralnedex.wc.activities.ForumMain;
import com.ralnedex.wc.activities.ForumTopics;
import com.ralnedex.wc.activities.HomePage;
import com.ralnedex.wc.activities.NetworkError;
import com.ralnedex.wc.activities.PointsTable;
import com.ralnedex.wc.activities.ScheduleMain;
import com.ralnedex.wc.activities.Teams;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomePageTest extends AppHost {

	/** The home page after its menu's Refresh has loaded the server's data. */
	private HomePage home() {
		HomePage home = launch(HomePage.class);
		// Without the refresh, the lists keep their empty state, "No Matches found" and an empty
		// ticker.
		chooseMenu(home, R.id.menuitem_forum_refresh);
		return home;
	}

	private static String matchList(Activity home) {
		return texts(home.findViewById(R.id.main_matchupdates_list));
	}

	@Test
	public void menuRefreshReloadsFromServer() {
		HomePage home = launch(HomePage.class);
		assertEquals("No Matches found", matchList(home).trim());
		assertEquals("", text(home, R.id.main_pagepart_ticker_textview));

		chooseMenu(home, R.id.menuitem_forum_refresh);
		assertTrue(matchList(home).startsWith("England vs Netherlands"));
		assertTrue(text(home, R.id.main_pagepart_ticker_textview).startsWith("ENG 296/4"));
		// The home page shows 2 rows of the points table, while the full table page lists all 14.
		assertEquals(2, ((ListView) home.findViewById(R.id.main_pointstable_tablelist)).getCount());
	}

	@Test
	public void recentAndUpcomingSwitchTheMatchList() {
		HomePage home = home();
		click(home, R.id.main_pagepart_matchupdates_recent);
		// Recent matches show teams, then the result line from the match description.
		assertTrue(matchList(home), matchList(home).startsWith("India vs Bangladesh\n India won by 87 runs\nNew Zealand vs Kenya"));
		click(home, R.id.main_pagepart_matchupdates_upcoming);
		// Upcoming matches show teams, then date and time.
		assertTrue(matchList(home), matchList(home).startsWith("South Africa vs West Indies\n24-02-2011 14:30 IST\n"));
		click(home, R.id.main_pagepart_matchupdates_live);
		assertTrue(matchList(home).startsWith("England vs Netherlands"));
	}

	private static void touch(View view, float downX, float upX) {
		long now = SystemClock.uptimeMillis();
		// A down at downX and an up at upX, both at y 10 and 100 ms apart. The difference upX -
		// downX decides between a tap and a swipe.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, downX, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, upX, 10, 0));
		settle();
	}

	private static void assertUpdatesShown(HomePage home, String heading, int dot) {
		assertEquals(heading, text(home, R.id.main_pagepart_textchange));
		assertEquals(dot, image(home.getWindow().getDecorView(), R.id.dot_change));
	}

	@Test
	public void swipesMoveTheUpdatesFlipperWithoutWrapping() {
		HomePage home = home();
		View forum = home.findViewById(R.id.main_updatesview_forum);
		// A rightward move on the first page leaves FORUM and the first dot in place.
		touch(forum, 100, 115);
		assertUpdatesShown(home, "FORUM", R.drawable.dot_first);
		// A move from 200 to 100 goes 100 pixels left and advances one page: FORUM to NEWS, then
		// NEWS to TWEET. On TWEET it stays, which shows that the flipper does not wrap, and 100 to
		// 200 goes back to NEWS.
		touch(forum, 200, 100);
		assertUpdatesShown(home, "NEWS", R.drawable.dot_second);
		View news = home.findViewById(R.id.main_updatesview_rss);
		touch(news, 200, 100);
		assertUpdatesShown(home, "TWEET", R.drawable.dot_third);
		touch(home.findViewById(R.id.main_updatesview_twitter), 200, 100);
		assertUpdatesShown(home, "TWEET", R.drawable.dot_third);
		touch(home.findViewById(R.id.main_updatesview_twitter), 100, 200);
		assertUpdatesShown(home, "NEWS", R.drawable.dot_second);
	}

	@Test
	public void tapsOnTheUpdatesOpenForumTopicsOrTheFeedsTab() {
		HomePage home = home();
		// A 5-pixel move counts as a tap.
		touch(home.findViewById(R.id.main_updatesview_forum), 100, 105);
		assertOpens(ForumTopics.class);
		touch(home.findViewById(R.id.main_updatesview_rss), 100, 100);
		Intent rss = assertOpens(FeedsMain.class);
		// Taps on the news and tweet views open the feeds page with the matching defaultTab.
		assertEquals("rss", rss.getStringExtra("defaultTab"));
		touch(home.findViewById(R.id.main_updatesview_twitter), 100, 100);
		assertEquals("twitter", started().getStringExtra("defaultTab"));
	}

	@Test
	public void aboutButtonOpensTheAboutPage() {
		HomePage home = home();
		click(home, R.id.titleTvRight);
		About about = follow();
		// The about page is loaded as data, not from a URL.
		String page = shadowOf((WebView) about.findViewById(R.id.about_web)).getLastLoadData().data;
		assertTrue(page, page.contains("2011 cricket world cup"));
	}

	@Test
	public void pointsTableOpensThePointsWebPage() {
		HomePage home = home();
		// The points header opens the points web page in FeedsWebView.
		click(home, R.id.main_pointstable_header);
		FeedsWebView web = follow();
		String points = "http://www.scores.example/scgi-bin/php/WC2011/scripts/pts.html";
		assertEquals(points, shadowOf((WebView) web.findViewById(R.id.page_feeds_webview)).getLastLoadedUrl());
		clickItem(home.findViewById(R.id.main_pointstable_tablelist), 1);
		// A tap on a table row starts a page with the same URL in its urlToOpen extra.
		assertEquals(points, started().getStringExtra("urlToOpen"));
	}

	@Test
	public void backAsksBeforeClosingAndExitCloses() {
		HomePage home = home();
		// Back asks before closing. The negative button keeps the page open.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit cricketlivescore?", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(home.isFinishing());
		// Exit finishes the page with result code 222.
		assertEquals(222, shadowOf(home).getResultCode());

		HomePage again = home();
		// Menu item id 0 closes the page with no question asked.
		chooseMenu(again, 0);
		assertTrue(again.isFinishing());
	}

	@Test
	public void footerOpensEachPage() {
		HomePage home = home();
		click(home, R.id.main_page_menu_home);
		// The home button on the home page itself starts nothing.
		assertNull(shadowOf(app).getNextStartedActivity());
		click(home, R.id.main_page_menu_schedule);
		assertOpens(ScheduleMain.class);
		click(home, R.id.main_page_menu_web);
		Intent web = assertOpens(FeedsMain.class);
		assertEquals("rss", web.getStringExtra("defaultTab"));
		click(home, R.id.main_page_menu_forum);
		assertOpens(ForumMain.class);
		// Leaving for the forum keeps the home page open.
		assertFalse(home.isFinishing());
		click(home, R.id.main_page_menu_team);
		Teams teams = follow();

		click(teams, R.id.main_page_menu_home);
		Intent back = assertOpens(HomePage.class);
		// Home from another page brings HomePage back with CLEAR_TOP and finishes that page. The
		// mask checks only that flag.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertTrue(teams.isFinishing());
	}

	@Test
	public void wifiOnlyTabletRefreshesSwitchesMatchesAndOpensEachPage() {
		wifiOnly();
		// Each body calls launch or home() itself, so the steps do not share a page.
		menuRefreshReloadsFromServer();
		recentAndUpcomingSwitchTheMatchList();
		footerOpensEachPage();
	}

	@Test
	public void offlineWebAndForumOpenNetworkError() {
		HomePage home = home();
		// Offline after the refresh: the web and forum footers start NetworkError in place of
		// their pages.
		offline();
		click(home, R.id.main_page_menu_web);
		NetworkError error = follow();
		assertTrue(texts(error).contains("No network connection"));
		click(home, R.id.main_page_menu_forum);
		assertOpens(NetworkError.class);
	}

	@Test
	public void pointsTableListsEveryTeam() {
		home();
		PointsTable table = launch(PointsTable.class);
		ListView list = table.findViewById(R.id.page_pointstable_tablelist);
		// The full table lists 14 rows against the home page's 2.
		assertEquals(14, list.getCount());
		// Each row's texts follow column order: team, played, won, lost, net run rate, run rate,
		// points. For example, New Zealand 1, 1, 0, +6.170, 8.25, 2.
		assertTrue(texts(list).startsWith("New Zealand\n1\n1\n0\n+6.170\n8.25\n2\n"));
	}
}
