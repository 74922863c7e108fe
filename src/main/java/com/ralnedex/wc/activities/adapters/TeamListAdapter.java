/*
 * Shows each Team as a row of name, rank and rating, reusing convertView when it is offered. Each
 * row is sized to the full screen width and a twelfth of the screen height from
 * GlobalStaticVariables. The size is reapplied on every call, so recycled rows match the current
 * values.
 */
package com.ralnedex.wc.activities.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralnedex.wc.GlobalStaticVariables;
import com.ralnedex.wc.R;
import com.ralnedex.wc.entities.Team;

import java.util.List;

/**
 * This class is an array adapter for displaying the teams
 * 
 */
public class TeamListAdapter extends ArrayAdapter<Team> {

	/**
	 * This is the same list handed to super, and getView reads it by position.
	 */
	List<Team> teamList;
	Context context;

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param objects
	 */
	public TeamListAdapter(Context context, List<Team> objects) {
		super(context, R.layout.teams_listview, objects);
		teamList = objects;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.teams_listview, null);

		}

		// A 1920 px screen height gives 160 px rows.
		int listItemHeight = (GlobalStaticVariables.screenHeight / 12);
		view.setLayoutParams(new AbsListView.LayoutParams(
				GlobalStaticVariables.screenWidth, listItemHeight));
		// Add data to the layout components
		Team team = teamList.get(position);

		// set team name
		TextView nameTextView = (TextView) view.findViewById(R.id.team_name);
		nameTextView.setText(team.getTeams());

		// set rank
		TextView rankTextView = (TextView) view.findViewById(R.id.team_rank);
		rankTextView.setText(team.getRank());

		// set rating
		TextView ratingTextView = (TextView) view.findViewById(R.id.team_rating);
		ratingTextView.setText(team.getRating());

		// return the view
		return view;
	}

}
