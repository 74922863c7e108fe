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

import java.util.List;

/**
 * This class is an array adapter for displaying a list of strings
 * 
 */
public class StringListAdapter extends ArrayAdapter<String> {

	private Context context;
	private List<String> stringList;

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param objects
	 */
	public StringListAdapter(Context context, List<String> objects) {
		super(context, R.layout.simple_string_list, objects);
		this.context = context;
		this.stringList = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.simple_string_list, null);

		}
		// A row is a twelfth of the screen height across the full width, reapplied on each call
		// because recycled views keep their old params.
		int listItemHeight = (GlobalStaticVariables.screenHeight / 12);
		view.setLayoutParams(new AbsListView.LayoutParams(
				GlobalStaticVariables.screenWidth, listItemHeight));
		// Add data to the layout components
		String stringText = stringList.get(position);

		// set text
		TextView textView = (TextView) view
				.findViewById(R.id.simple_string_list_text);// string Control
		// A null entry throws NullPointerException here at toString().
		textView.setText(stringText.toString());

		// return the view
		return view;
	}

}
