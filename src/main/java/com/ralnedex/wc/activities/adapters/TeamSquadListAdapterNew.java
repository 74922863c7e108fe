package com.ralnedex.wc.activities.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnedex.parser.Message;
import com.ralnedex.wc.GlobalStaticVariables;
import com.ralnedex.wc.R;

import java.util.List;

/**
 * This class is an array adapter for displaying a team squad
 * 
 */
public class TeamSquadListAdapterNew extends ArrayAdapter<Message>{

	List<Message> teamSquadList;
	Context context;
	
	/**
	 * Constructor
	 * @param context
	 * @param objects
	 */
	public TeamSquadListAdapterNew(Context context, List<Message> objects) {
		super(context, R.layout.teamsquad_list, objects);
		teamSquadList = objects;
		this.context = context;
		System.out.println("size of array -  "+teamSquadList.size());
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.teamsquad_list, null);
	
		}
		
			    // Each player row is a sixth of the screen height, reapplied on every call since
			    // recycled views keep their old params.
			    int listItemHeight = (GlobalStaticVariables.screenHeight / 6);
				view.setLayoutParams(new AbsListView.LayoutParams(
						GlobalStaticVariables.screenWidth,listItemHeight));
				// Add data to the layout components
				Message player = teamSquadList.get(position);
				
				
			    
			    //set image
			    ImageView playerPic = (ImageView) view.findViewById(R.id.teamsquad_pic);
			    
			    //image loading
			    try{
			    	Resources r = context.getResources();
			    	// Looks up a drawable named by getimage() in package "com.ralnedex.wc", so the
			    	// value must be a drawable resource name without extension. getIdentifier
			    	// returns 0 when nothing matches.
			    	int ImageID = r.getIdentifier(player.getimage(), "drawable",  "com.ralnedex.wc");
			    	playerPic.setImageResource(ImageID);
			    	
			    }catch(Exception e){
			    	// Any failure while loading the image is printed and skipped, so the text
			    	// fields below are still filled.
			    	System.out.println("error=="+e);
			    }
			      
			    
				//set name
				TextView nameTextView = (TextView) view
						.findViewById(R.id.teamsquad_name);// name Control
				nameTextView.setText(player.getname());
				
		
				//set age
				TextView ageTextView = (TextView) view
						.findViewById(R.id.teamsquad_age);// age Control
				// Age gets an "Age: " prefix; name, batting and bowling are shown as given.
				ageTextView.setText("Age: " +player.getage());
				
				
				//set batting
				TextView batting = (TextView) view
						.findViewById(R.id.teamsquad_bat);// batting Control
				batting.setText(player.getbatting());
				
				
				//set bowling
				TextView bowling = (TextView) view
						.findViewById(R.id.teamsquad_bowl);// bowling Control
				bowling.setText(player.getbowling());
				
      // return the view
		return view;
	}


	
}
