/*
 * Shows each ForumPost as a list row with its message, author line and date, reusing the recycled
 * row view when the list offers one. The author line depends on the shared
 * GlobalStaticVariables.currentView: on the forum_topics screen it also names the post's topic.
 * The same list is passed to ArrayAdapter and kept in postList, so getView reads exactly the rows
 * the adapter counts.
 */
package com.ralnedex.wc.activities.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralnedex.wc.GlobalStaticVariables;
import com.ralnedex.wc.R;
import com.ralnedex.wc.entities.ForumPost;

import java.util.List;

public class ForumThreadListAdapter extends ArrayAdapter<ForumPost> {
	private Context context;
	private List<ForumPost> postList;

	public ForumThreadListAdapter(Context context, List<ForumPost> postList) {
		super(context, R.layout.forum_thread_listitem, postList);
		this.context = context;
		this.postList = postList;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated only when no recycled row is offered; a reused row keeps its old texts
			// until all three are set below.
			view = vi.inflate(R.layout.forum_thread_listitem, null);

		}

		ForumPost currentForumPost = postList.get(position);
		Log.e("Test", position + "");

		TextView tv_Message = (TextView) view
				.findViewById(R.id.forum_thread_listitem_message);

		TextView tv_User = (TextView) view
				.findViewById(R.id.forum_thread_listitem_user);

		TextView tv_Date = (TextView) view
				.findViewById(R.id.forum_thread_listitem_date);

		tv_Message.setText(currentForumPost.getMessage());

		// On the topics screen a post by "ann" on "Finals" reads "by ann on Finals"; on any other
		// screen it reads just "by ann".
		if (GlobalStaticVariables.currentView == R.layout.forum_topics) {
			tv_User.setText("by " + currentForumPost.getUser() + " on "
					+ currentForumPost.getTopic());
		} else {
			tv_User.setText("by " + currentForumPost.getUser());
		}
		tv_Date.setText(currentForumPost.getDate());

		return view;
	}
}
