/*
 * Tests the feeds page and its tabs. FeedsMain hosts one FeedsTabController per tab, and each
 * controller hosts the screen that the tab currently shows, so the helpers walk two
 * LocalActivityManagers to reach that screen. Lists are clicked through the shadowed AdapterView,
 * and web pages are checked by the last URL their WebView loaded.
 */
package com.ralnedex.wc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.ralnedex.wc.activities.FeedsMain;
import com.ralnedex.wc.activities.FeedsTabController;
import com.ralnedex.wc.activities.FeedsWebView;
import com.ralnedex.wc.activities.ForumMain;
import com.ralnedex.wc.activities.HomePage;
import com.ralnedex.wc.activities.NetworkError;
import com.ralnedex.wc.activities.RSSFeedContents;
import com.ralnedex.wc.activities.RSSFeedSummary;
import com.ralnedex.wc.activities.RSSFeedsList;
import com.ralnedex.wc.entities.News;

import org.junit.Before;
import org.junit.Test;

public class FeedsTest extends AppHost {

	/** The feeds page opens from the home page, which sizes the pages. */
	@Before
	public void openHome() {
		launch(HomePage.class);
	}

	private FeedsMain feeds(String defaultTab) {
		// The defaultTab extra chooses the tab that is open at start. This class uses "rss" and
		// "twitter".
		return launch(new Intent(app, FeedsMain.class).putExtra("defaultTab", defaultTab));
	}

	private static FeedsTabController tab(FeedsMain feeds) {
		// The first level: the activity of FeedsMain's current tab.
		return (FeedsTabController) feeds.getLocalActivityManager().getCurrentActivity();
	}

	/** The screen that the current tab shows. */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T shown(FeedsMain feeds) {
		// The second level: the screen inside that tab. The cast fails with ClassCastException at
		// the caller's assignment if a different screen shows.
		return (T) tab(feeds).getLocalActivityManager().getCurrentActivity();
	}

	private static String loaded(Activity web) {
		return shadowOf((WebView) web.findViewById(R.id.page_feeds_webview)).getLastLoadedUrl();
	}

	@Test
	public void rssTabListsFeedsThenItemsThenLoadsTheLinkInTheTab() {
		FeedsMain feeds = feeds("rss");
		RSSFeedsList list = shown(feeds);
		// Exactly the two feed titles from the server, in the server's order, one per line.
		assertEquals("Live Scores\nMatch Reports\n", texts(list.findViewById(R.id.page_feeds_rsslist)));
		// The tab's screen is part of FeedsMain's own window, so its texts appear there as well.
		assertTrue(texts(feeds).contains("Live Scores"));

		// Position 1 is the second feed, "Match Reports".
		clickItem(list.findViewById(R.id.page_feeds_rsslist), 1);
		RSSFeedContents items = shown(feeds);
		assertEquals("Sehwag 175 sets up India win\nSri Lanka crush Canada\n", texts(items.findViewById(R.id.page_feeds_rsslist)));

		// The second item's link opens inside the tab and not in a separate activity.
		clickItem(items.findViewById(R.id.page_feeds_rsslist), 1);
		FeedsWebView web = shown(feeds);
		assertEquals("http://wc-feeds.example/reports/3.html", loaded(web));
	}

	@Test
	public void twitterTabListsTheTimeline() {
		RSSFeedContents tweets = shown(feeds("twitter"));
		assertEquals("wc2011: India win the opener\nwc2011: Nagpur thriller\nwc2011: Kenya in trouble\n",
				texts(tweets.findViewById(R.id.page_feeds_rsslist)));
	}

	@Test
	public void youtubeTabLoadsItsPage() {
		FeedsMain feeds = feeds("rss");
		// Tab index 2 is the third tab.
		feeds.getTabWidget().getChildTabViewAt(2).performClick();
		settle();
		FeedsWebView web = shown(feeds);
		assertTrue(loaded(web).startsWith("http://m.youtube.com/results?"));
	}

	@Test
	public void feedSummaryShowsTheFeedAndOpensItsLinkInTheTab() {
		FeedsMain feeds = feeds("rss");
		// Set before the child starts, because the summary shows this global feed's title and
		// description.
		GlobalStaticVariables.currentFeed = new News("Cricket News", "The latest from the grounds",
				"http://wc-feeds.example/scgi-bin/php/WC2011/feeds/news.rss");
		// Started directly in the tab, the same way the tab starts its own screens.
		tab(feeds).startChildActivity("RSSFeedSummary", new Intent(app, RSSFeedSummary.class));
		settle();
		RSSFeedSummary summary = shown(feeds);
		assertEquals("Cricket News", text(summary, R.id.page_feeds_feedsummary_feedtitle));
		assertEquals("The latest from the grounds", text(summary, R.id.page_feeds_feedsummary_feedcontent));
		click(summary, R.id.page_feeds_feedsummary_linkbutton);
		assertEquals("http://wc-feeds.example/scgi-bin/php/WC2011/feeds/news.rss", loaded(shown(feeds)));
	}

	@Test
	public void wifiOnlyTabletReadsTheFeedsAndLeavesByTheFooter() {
		wifiOnly();
		// Runs the earlier bodies with mobile info null and Wi-Fi connected, so the feeds must
		// load over Wi-Fi alone.
		rssTabListsFeedsThenItemsThenLoadsTheLinkInTheTab();
		feedSummaryShowsTheFeedAndOpensItsLinkInTheTab();
		// A footer on the feeds page leaves to the forum.
		click(feeds("rss"), R.id.main_page_menu_forum);
		assertOpens(ForumMain.class);
	}

	@Test
	public void offlineTabsOpenNetworkError() {
		offline();
		FeedsMain feeds = feeds("twitter");
		feeds.getTabWidget().getChildTabViewAt(2).performClick();
		settle();
		// Each pass takes one started intent, so three NetworkError starts must be queued in a
		// row.
		for (int tab = 0; tab < 3; tab++) {
			assertOpens(NetworkError.class);
		}
	}
}
