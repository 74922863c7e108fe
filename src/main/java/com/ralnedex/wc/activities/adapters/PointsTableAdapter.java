/*
 * Renders one points table row per Points entry: team name, total points, played, won, lost, net
 * run rate and run rate. Row height is derived from the shared screen height. It depends on
 * whether GlobalStaticVariables.currentView is the full points table page or another screen that
 * shows the table. Views are recycled through convertView, and the height is set on every call, so
 * a reused row always gets the current screen's size.
 */
package com.ralnedex.wc.activities.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralnedex.wc.GlobalStaticVariables;
import com.ralnedex.wc.R;
import com.ralnedex.wc.entities.Points;

import java.util.List;

public class PointsTableAdapter extends ArrayAdapter<Points> {
	private List<Points> pointsList;
	private Context context;

	public PointsTableAdapter(Context context, List<Points> pointsList) {
		super(context, R.layout.page_pointstable_listitem, pointsList);
		this.pointsList = pointsList;
		this.context = context;
		Log.d("PointsListSize", Integer.toString(pointsList.size()));
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.page_pointstable_listitem, null);

		}
		if (GlobalStaticVariables.currentView == R.layout.page_pointstable) {
			// On the full page each row takes a twelfth of the screen, so a 1920 px screen gives
			// 160 px rows.
			int itemHeight = GlobalStaticVariables.screenHeight / 12;
			view.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
		} else {
			// Elsewhere, a fifth of the screen is shared by four rows, with integer division at
			// each step: 1920 / 5 = 384, and 384 / 4 = 96 px.
			int itemHeight = ((GlobalStaticVariables.screenHeight) / 5) / 4;
			view.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
		}

		// The position indexes the same list that was given to super, so it stays within the
		// adapter's count.
		Points points = pointsList.get(position);
		Log.e("Test", "Inside getView");

		// Set Team Name
		TextView tvTeamName = (TextView) view
				.findViewById(R.id.page_pointstable_listitem_teamName);
		Log.e("Test", "Name set: " + points.getTeamName());
		tvTeamName.setText(points.getTeamName());

		// Set Points
		TextView tvPoints = (TextView) view
				.findViewById(R.id.page_pointstable_listitem_points);
		Log.e("Test", "Points set: " + points.getTotalPoints());
		tvPoints.setText(points.getTotalPoints());

		// Set Matches Played
		TextView tvMatchesPlayed = (TextView) view
				.findViewById(R.id.page_pointstable_listitem_played);
		tvMatchesPlayed.setText(points.getPlayed());

		// Set Matches Won
		TextView tvMatchesWon = (TextView) view
				.findViewById(R.id.page_pointstable_listitem_won);
		tvMatchesWon.setText(points.getWon());

		// Set Matches Lost
		TextView tvMatchesLost = (TextView) view
				.findViewById(R.id.page_pointstable_listitem_lost);
		tvMatchesLost.setText(points.getLost());

		// Set Net Run Rate
		TextView tvNetRunRate = (TextView) view
				.findViewById(R.id.page_pointstable_listitem_nrr);
		tvNetRunRate.setText(points.getNetRunRate());

		// Set Run Rate
		TextView tvRunRate = (TextView) view
				.findViewById(R.id.page_pointstable_listitem_rr);
		tvRunRate.setText(points.getRunRate());

		return view;
	}
}
