package com.ralnedex.wc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.ralnedex.wc.activities.HomePage;
import com.ralnedex.wc.activities.NetworkError;
import com.ralnedex.wc.activities.SplashScreen;

import org.junit.Test;

public class StartTest extends AppHost {

	private HomePage startThroughSplash() {
		SplashScreen splash = launch(SplashScreen.class);
		assertEquals(View.VISIBLE, splash.findViewById(R.id.img_logo).getVisibility());
		waitUntil(splash::isFinishing);
		assertEquals(View.GONE, splash.findViewById(R.id.img_logo).getVisibility());
		return follow();
	}

	@Test
	public void splashRefreshesFromServerThenHomeShowsItAndCountsTheView() {
		int views = server.pageViews("home");
		HomePage home = startThroughSplash();

		String ticker = text(home, R.id.main_pagepart_ticker_textview);
		assertEquals("ENG 296/4 (48.4 ov) v NED 292/6 | PAK 317/7 (50 ov) v KEN 71/5 (20 ov) | ", ticker);
		ListView points = home.findViewById(R.id.main_pointstable_tablelist);
		assertEquals(2, points.getCount());
		assertTrue(texts(points).startsWith("New Zealand\n1\n1\n0\n+6.170\n8.25\n2\nSri Lanka"));
		String matches = texts(home.findViewById(R.id.main_matchupdates_list));
		assertTrue(matches, matches.contains("England vs Netherlands") && matches.contains("Pakistan vs Kenya"));
		assertTrue(texts(home.findViewById(R.id.main_updatesview_forum)).startsWith("barmyarmy\nMatches\nTen Doeschate"));
		ListView news = home.findViewById(R.id.main_updatesview_rss);
		assertEquals("Kiwis sweep past Kenya", news.getItemAtPosition(0));
		assertEquals(2, news.getCount());
		ListView tweets = home.findViewById(R.id.main_updatesview_twitter);
		assertEquals("wc2011: India beat Bangladesh by 87 runs", tweets.getItemAtPosition(0));
		assertEquals(2, tweets.getCount());
		waitUntil(() -> server.pageViews("home") == views + 1);
	}

	@Test
	public void wifiOnlyTabletRefreshesAndOpensHome() {
		wifiOnly();
		splashRefreshesFromServerThenHomeShowsItAndCountsTheView();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void offlineSplashOpensHomeWithoutRefreshAndHomeReportsTheNetwork() {
		offline();
		HomePage home = startThroughSplash();
		assertOpens(NetworkError.class);
		assertEquals("No Matches found", texts(home.findViewById(R.id.main_matchupdates_list)).trim());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
