/*
 * Fills a match row with the teams in bold and a second line built from the match's date, time and
 * description. If the teams text comes out empty, the row shows a placeholder instead. Rows are
 * reused from convertView when possible.
 */
package com.ralnedex.wc.activities.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralnedex.wc.R;
import com.ralnedex.wc.entities.Match;

import java.util.List;

public class MatchUpdatesListAdapter extends ArrayAdapter<Match> {
	private Context context;
	private List<Match> matchesList;

	public MatchUpdatesListAdapter(Context context, List<Match> matchesList) {
		super(context, R.layout.main_matchupdates_listitem, matchesList);
		this.context = context;
		this.matchesList = matchesList;

	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi
					.inflate(R.layout.main_matchupdates_listitem, null);

		}

		Match currentMatch = matchesList.get(position);
		Log.e("Test", position + "");

		TextView tv_Teams = (TextView) view
				.findViewById(R.id.main_matchupdates_listitem_match);

		TextView tv_Description = (TextView) view
				.findViewById(R.id.main_matchupdates_listitem_description);

		tv_Teams.setText(currentMatch.getTeams());

		// Built as date, one space, then time, with the description appended directly after it and
		// no separator, so "12 Mar", "14:30" and "Final" give "12 Mar 14:30Final".
		StringBuffer res = new StringBuffer("");
		
		res.append(currentMatch.getDate()+" "+currentMatch.getTime());
		
		// Checks the text just set on tv_Teams, so an empty getTeams() value falls through to the
		// placeholder text.
		if(tv_Teams.length() > 0)
			tv_Teams.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD), Typeface.BOLD);
		else
			tv_Teams.setText("No Matches Available");
		
		if(currentMatch.getDescription()!=""&&currentMatch.getDescription()!=null){
			res.append(currentMatch.getDescription());
		}
		tv_Description.setText(res.toString());

		return view;
	}

}
