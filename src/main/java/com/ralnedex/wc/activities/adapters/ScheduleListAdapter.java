/*
 * Builds a schedule row per Match showing the date, the time up to its first comma, the venue, and
 * the two teams with their flag images. The teams string is split on "vs". With exactly two parts,
 * each name gets its own text view and a flag looked up in contants.flagsMap. Otherwise the flags
 * collapse and the whole label fills the middle. Every layout parameter and text is set in both
 * branches, so a recycled row never keeps the other branch's layout.
 */
package com.ralnedex.wc.activities.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnedex.wc.Constants;
import com.ralnedex.wc.GlobalStaticVariables;
import com.ralnedex.wc.R;
import com.ralnedex.wc.entities.Match;

import java.util.List;

/**
 * This class is an array adapter for displaying the schedule
 * 
 */
public class ScheduleListAdapter extends ArrayAdapter {

	/**
	 * This is the same list that was passed to super, and its raw type means elements are cast to
	 * Match when they are read.
	 */
	List<Match> matchList;
	Context context;
	Constants contants = new Constants();

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param objects
	 */
	@SuppressWarnings("unchecked")
	public ScheduleListAdapter(Context context, List objects) {
		super(context, R.layout.page_schedule_matches_listitem, objects);
		matchList = objects;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.page_schedule_matches_listitem, null);

		}

		// Each row gets a sixth of the screen height at full screen width, so a 1920 px tall
		// screen gives 320 px rows.
		int listItemHeight = (GlobalStaticVariables.screenHeight / 6);
		view.setLayoutParams(new AbsListView.LayoutParams(
				GlobalStaticVariables.screenWidth, listItemHeight));
		// Add data to the layout components
		Match match = matchList.get(position);

		// set date
		TextView dateTextView = (TextView) view
				.findViewById(R.id.page_schedule_match_listitem_date);// Date Control
		dateTextView.setText(match.getDate());

		// set time
		TextView timeTextView = (TextView) view
				.findViewById(R.id.page_schedule_match_listitem_time);// Time
																		// Control
		timeTextView.setText(match.getTime().split(",")[0]);

		// set venue
		TextView venueTextView = (TextView) view
				.findViewById(R.id.page_schedule_match_listitem_venue);// Venue
																		// Control
		venueTextView.setText(match.getVenue());

		// get both teams names
		String teams = match.getTeams();
		// "India vs Pakistan" splits into two parts. A string without "vs" gives one part and
		// takes the else branch, and so does an empty string, which splits into a single empty
		// part.
		String[] teamNames = teams.split("vs");
		if (teamNames.length == 2) {
			String team1 = teamNames[0].trim();
			String team2 = teamNames[1].trim();

			TextView team1TextView = (TextView) view
					.findViewById(R.id.page_schedule_match_listitem_teamname1);
			team1TextView.setText(team1);
			TextView team2TextView = (TextView) view
					.findViewById(R.id.page_schedule_match_listitem_teamname2);
			team2TextView.setText(team2);

			ImageView img1 = (ImageView) view
					.findViewById(R.id.page_schedule_match_listitem_team1);
			// A weight of 35 on each flag and 5 on the "Vs" label below splits the row's middle
			// 35:5:35.
			img1.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 35));
			// The key is "FLAG_" plus the upper-cased name with spaces removed, so "South Africa"
			// becomes "FLAG_SOUTHAFRICA", and it must match an entry in contants.flagsMap.
			team1 = team1.toUpperCase();
			team1 = team1.replace(" ", "");
			team1 = "FLAG_" + team1;
			img1.setImageResource(contants.flagsMap.get(team1));

			ImageView img2 = (ImageView) view
					.findViewById(R.id.page_schedule_match_listitem_team2);
			img2.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 35));
			team2 = team2.toUpperCase();
			team2 = team2.replace(" ", "");
			team2 = "FLAG_" + team2;
			img2.setImageResource(contants.flagsMap.get(team2));

			TextView teamsTextView = (TextView) view
					.findViewById(R.id.page_schedule_match_listitem_teamtext);
			teamsTextView.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 5));
			teamsTextView.setText("Vs");
		}

		else {
			ImageView img1 = (ImageView) view
					.findViewById(R.id.page_schedule_match_listitem_team1);
			// Zero size and zero weight hide both flags, which leaves the middle text with its
			// weight of 75.
			img1.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 0));

			ImageView img2 = (ImageView) view
					.findViewById(R.id.page_schedule_match_listitem_team2);
			img2.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 0));

			TextView teamsTextView = (TextView) view
					.findViewById(R.id.page_schedule_match_listitem_teamtext);
			teamsTextView.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 75));
			// With a single part, this is the whole teams string.
			teamsTextView.setText(teamNames[0]);

			TextView team1TextView = (TextView) view
					.findViewById(R.id.page_schedule_match_listitem_teamname1);
			// These are cleared so that a recycled row from a two-team match does not show stale
			// names.
			team1TextView.setText("");
			TextView team2TextView = (TextView) view
					.findViewById(R.id.page_schedule_match_listitem_teamname2);
			team2TextView.setText("");
		}

		// return the view
		return view;
	}

}
