/*
 * Shows forum updates that arrive as single strings, splitting each on semicolons into the user,
 * topic and content of one row. Rows are recycled when the list view offers a convertView, and
 * otherwise inflated from the forum update row layout.
 */
package com.ralnedex.wc.activities.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralnedex.wc.R;

import java.util.List;

public class ForumUpdatesListAdapter extends ArrayAdapter<String> {
	private Context context;
	private List<String> forumUpdatesList;

	public ForumUpdatesListAdapter(Context context,
			List<String> forumUpdatesList) {
		super(context, R.layout.main_matchupdates_listitem, forumUpdatesList);
		this.context = context;
		this.forumUpdatesList = forumUpdatesList;

	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi
					.inflate(R.layout.main_updatesview_forum_listitem, null);

		}

		// Each entry needs at least two semicolons: "ann;Finals;Great game" gives user "ann",
		// topic "Finals" and content "Great game". With fewer fields the index lookups below
		// throw, and any text after a third semicolon is not shown.
		String currentForumUpdate = forumUpdatesList.get(position);
		Log.e("Test", position + "");

		TextView tv_User = (TextView) view
				.findViewById(R.id.main_updatesview_forum_listitem_user);

		TextView tv_TopicName = (TextView) view
				.findViewById(R.id.main_updatesview_forum_listitem_topic);

		TextView tv_Content = (TextView) view
				.findViewById(R.id.main_updatesview_forum_listitem_content);

		Log.e("Forum Updates", currentForumUpdate);
		tv_User.setText(currentForumUpdate.split(";")[0]);

		tv_TopicName.setText(currentForumUpdate.split(";")[1]);
		tv_Content.setText(currentForumUpdate.split(";")[2]);

		return view;
	}

}
