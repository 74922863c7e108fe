package com.ralnedex.wc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.ralnedex.wc.activities.MatchSummary;
import com.ralnedex.wc.activities.NetworkError;
import com.ralnedex.wc.activities.ScheduleMain;
import com.ralnedex.wc.server.DBAdapter;

import org.junit.Test;

public class ScheduleTest extends AppHost {

	private static View row(Activity schedule, int position) {
		ListView list = schedule.findViewById(R.id.page_schedule_matcheslist);
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void emptyScheduleIsFetchedAndListsMatchesWithFlags() {
		ScheduleMain schedule = launch(ScheduleMain.class);
		assertEquals(11, ((ListView) schedule.findViewById(R.id.page_schedule_matcheslist)).getCount());
		View match = row(schedule, 0);
		assertEquals("19-02-2011", text(match, R.id.page_schedule_match_listitem_date));
		assertEquals("14:30 IST", text(match, R.id.page_schedule_match_listitem_time));
		assertEquals("Shere Bangla National Stadium, Mirpur", text(match, R.id.page_schedule_match_listitem_venue));
		assertEquals("India", text(match, R.id.page_schedule_match_listitem_teamname1));
		assertEquals("Bangladesh", text(match, R.id.page_schedule_match_listitem_teamname2));
		assertEquals(R.drawable.flag_india, image(match, R.id.page_schedule_match_listitem_team1));
		assertEquals(R.drawable.flag_bangladesh, image(match, R.id.page_schedule_match_listitem_team2));
		assertEquals(R.drawable.flaz_westindies, image(row(schedule, 6), R.id.page_schedule_match_listitem_team2));

		View knockout = row(schedule, 10);
		assertEquals("Quarter-final 1 (A1 - B4)", text(knockout, R.id.page_schedule_match_listitem_teamtext));
		assertEquals("", text(knockout, R.id.page_schedule_match_listitem_teamname1));
		assertEquals(0, knockout.findViewById(R.id.page_schedule_match_listitem_team1).getLayoutParams().height);
	}

	@Test
	public void localScheduleShowsUntilMenuRefreshFetchesIt() {
		DBAdapter db = new DBAdapter(app, "cricketcalling.db", "schedule");
		db.open();
		db.insertSchedule("0", "10-02-2011", "09:30 IST", "Warm-up matches", "Bangalore", "");
		db.close();
		ScheduleMain schedule = launch(ScheduleMain.class);
		assertEquals(1, ((ListView) schedule.findViewById(R.id.page_schedule_matcheslist)).getCount());
		chooseMenu(schedule, R.id.menuitem_forum_refresh);
		assertEquals(11, ((ListView) schedule.findViewById(R.id.page_schedule_matcheslist)).getCount());
	}

	@Test
	public void tapOpensTheMatchSummaryWithItsScorecardLink() {
		ScheduleMain schedule = launch(ScheduleMain.class);
		clickItem(schedule.findViewById(R.id.page_schedule_matcheslist), 3);
		MatchSummary summary = follow();
		View page = summary.getWindow().getDecorView();
		assertEquals("21-02-2011", text(page, R.id.page_schedule_matchsummary_date));
		assertEquals("14:30 IST", text(page, R.id.page_schedule_matchsummary_time));
		assertEquals("Sardar Patel Stadium, Ahmedabad", text(page, R.id.page_schedule_matchsummary_venue));
		assertEquals("Australia won by 91 runs", text(page, R.id.page_schedule_matchsummary_matchresult));
		assertEquals("Australia", text(page, R.id.page_schedule_matchsummary_teamname1));
		assertEquals("Zimbabwe", text(page, R.id.page_schedule_matchsummary_teamname2));
		assertEquals(R.drawable.flag_australia, image(page, R.id.page_schedule_matchsummary_teamflag1));
		assertEquals(R.drawable.flag_zimbabwe, image(page, R.id.page_schedule_matchsummary_teamflag2));
		assertEquals("Full Scorecard", text(page, R.id.page_schedule_matchsummary_link));
		click(summary, R.id.page_schedule_matchsummary_link);
		assertEquals("http://wc-feeds.example/scgi-bin/php/WC2011/scorecards/4.html", started().getStringExtra("urlToOpen"));

		clickItem(schedule.findViewById(R.id.page_schedule_matcheslist), 7);
		MatchSummary notPlayed = follow();
		assertEquals("", text(notPlayed, R.id.page_schedule_matchsummary_link));
		click(notPlayed, R.id.page_schedule_matchsummary_link);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void failedFetchesLeaveAnEmptyScheduleEmptyAndKeepAStoredOne() {
		server.databaseDown(true);
		assertEquals(0, ((ListView) launch(ScheduleMain.class).findViewById(R.id.page_schedule_matcheslist)).getCount());
		server.databaseDown(false);
		ScheduleMain schedule = launch(ScheduleMain.class);
		server.databaseDown(true);
		chooseMenu(schedule, R.id.menuitem_forum_refresh);
		assertEquals(11, ((ListView) schedule.findViewById(R.id.page_schedule_matcheslist)).getCount());
	}

	@Test
	public void wifiOnlyTabletOpensTheMatchSummary() {
		wifiOnly();
		tapOpensTheMatchSummaryWithItsScorecardLink();
	}

	@Test
	public void offlineTapsOpenNetworkError() {
		ScheduleMain schedule = launch(ScheduleMain.class);
		clickItem(schedule.findViewById(R.id.page_schedule_matcheslist), 0);
		MatchSummary summary = follow();
		offline();
		clickItem(schedule.findViewById(R.id.page_schedule_matcheslist), 0);
		assertOpens(NetworkError.class);
		click(summary, R.id.page_schedule_matchsummary_link);
		assertOpens(NetworkError.class);
	}
}
