/*
 * Fetches cricket tournament data (schedules, match updates, live scores, the points table, forum
 * content and news feeds) from a remote HTTP server. It either returns that data directly or
 * caches it through DBAdapter in the local "cricketcalling.db" database. The refresh methods
 * download JSON or RSS, clear the matching table and insert fresh rows, and the get methods read
 * those tables back into entity lists, so a get only sees what the last refresh stored. Forum
 * methods contact the server on every call, while login, registration and logout keep the current
 * user in GlobalStaticVariables and in the stored user table together. Network and parse failures
 * are caught and logged, so callers receive an empty or partial list, a null, a placeholder entry
 * or "FAILED(IO Exception)" rather than an exception.
 */
package com.ralnedex.wc.server;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.ralnedex.wc.Constants;
import com.ralnedex.wc.GlobalStaticVariables;
import com.ralnedex.wc.entities.ForumPost;
import com.ralnedex.wc.entities.Match;
import com.ralnedex.wc.entities.News;
import com.ralnedex.wc.entities.Points;
import com.ralnedex.wc.entities.Team;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Has no state of its own beyond the Constants instance; every method opens and closes its own URL
 * stream and DBAdapter per call, and all of them block on network or database I/O.
 */
public class ContentServer {

	/**
	 * Read only for FEEDTYPE_FULL and FEEDTYPE_UPDATES, which decide whether the feed and points
	 * methods return every entry or at most two.
	 */
	Constants constants=new Constants();
	
	/**
	 * Maps the score type to the "live", "upcoming" or "recent" key that getMatchUpdates filters
	 * cached rows by. The result is null when no case matches, when no rows are cached for that
	 * key, or when the read fails, because getMatchUpdates returns null in those cases rather than
	 * an empty list.
	 */
	public List<Match>getMatches(Constants.ScoreType type,Constants.FeedScope scope, Context c)
	{
		List<Match> scores=null;
		switch(type)
		{
		case LIVE:
			Log.e("Test","Inside getmatches");
			scores=getMatchUpdates("live",c);
			break;
		case UPCOMING:
			scores=getMatchUpdates("upcoming",c);
			break;
		case RECENT:
			scores=getMatchUpdates("recent",c);
			break;
		}
		return scores;
	}
	
	/**
	 * Builds short text lists for a summary view. For RSS it fetches the "cricketnews" feed list,
	 * reads only the first feed's contents in FEEDTYPE_UPDATES mode and keeps at most two titles.
	 * FORUM replaces the list with whatever getForumUpdates returns.
	 */
	public List<String> getUpdates(Constants.FeedType type)
	{
		List<String> returnList=new ArrayList<String>();
		switch(type)
		{
		case TWITTER:
			returnList.add(new String("Twitter updates to fill here"));
			
			returnList.add(new String("Test String1"));
			break;
		case RSS:
			List<News> rssFeedsList=getRSSFeedsList("cricketnews");
			// getRSSFeedsList returns an empty list both when the server lists no feeds and when
			// the fetch fails, so both cases end in the same placeholder message.
			if(rssFeedsList.size()>0)
			{
				List<News> rssFeedsContent=getRSSFeedsContents(rssFeedsList.get(0).getLink(), constants.FEEDTYPE_UPDATES);
				// Caps the titles at two. For example, 5 items give 2 titles, 1 item gives 1, and
				// 0 items give an empty result list with no placeholder.
				int maxLimit=(rssFeedsContent.size()>2)?2:rssFeedsContent.size();
				for(int i=0;i<maxLimit;i++)
				{
					returnList.add(rssFeedsContent.get(i).getTitle());
				}
			}
			else
			{
				returnList.add(new String("No updates could be retrieved"));
			}
			break;
			
		case FORUM:
			returnList=getForumUpdates();
			break;
			
		}
		return returnList;
	}
	
	/**
	 * Returns a fixed in-memory list of fourteen teams in a fixed order; nothing is fetched or
	 * read from the database and the Context is not used. Each call builds a new list.
	 */
	public List<Team> getTeams(Context c)
	{
		List<Team> returnList=new ArrayList<Team>();
		returnList.add(new Team("Australia","1","128"));
		returnList.add(new Team("India","2","121"));
		returnList.add(new Team("Sri Lanka","3","118"));
		returnList.add(new Team("South Africa","4","115"));
		returnList.add(new Team("England","5","112"));
		returnList.add(new Team("Pakistan","6","100"));
		returnList.add(new Team("New Zealand","7","91"));
		returnList.add(new Team("West Indies","8","67"));
		returnList.add(new Team("Bangladesh","9","66"));
		returnList.add(new Team("Ireland","10","39"));
		returnList.add(new Team("Zimbabwe","11","37"));
		returnList.add(new Team("Netherlands","12","17"));
		returnList.add(new Team("Kenya","13","0"));
		returnList.add(new Team("Canada","14","0"));
		return returnList;
	}
	
	/**
	 * Reads the first column of every cached live-score row in cursor order. An empty table gives
	 * an empty list. Any exception while opening or reading appends a single message entry after
	 * whatever rows were already added.
	 */
	public List<String> getLiveScores(Context c)
	{
		List<String> returnList=new ArrayList<String>();
		try{
		DBAdapter dba=new DBAdapter(c, "cricketcalling.db", "schedule");
		dba.open();
		Cursor cs=dba.getLiveScore();
		cs.moveToFirst();
		
		// The loop is bounded by getCount rather than by moveToFirst's result, so a zero count
		// skips it without touching the cursor position.
		for(int i=0;i<cs.getCount();i++)
		{
			String title;
			title=cs.getString(0);
			returnList.add(new String(title));
			cs.moveToNext();
		}
		cs.close();
		dba.close();
		}catch(Exception e)
		{
			returnList.add(new String("Unable to retrieve live scores. Hit refresh to update score."));
		}
		return returnList;
	}
	
	
	
	// matchid,date, time, teams, venue,result 
	public List<Match> getSchedule(Context c)
	{
		// Returns the cached schedule. An exception anywhere, including inside the refresh,
		// appends one Match carrying the error text after any rows already read.
		List<Match> returnList=new ArrayList<Match>();
		try{
		DBAdapter dba=new DBAdapter(c, "cricketcalling.db", "schedule");
		dba.open();
		Cursor cs=dba.getSchedule();
		cs.moveToFirst();
		for(int i=0;i<cs.getCount();i++)
		{
			String matchid,date, time, teams, venue,result;
			matchid=cs.getString(0);
			date=cs.getString(1);
			time=cs.getString(2);
			teams=cs.getString(3);
			venue=cs.getString(4);
			result=cs.getString(5);
			
			// Cursor columns come in the order matchid, date, time, teams, venue, result, but the
			// Match constructor takes teams second, so the arguments are reordered here.
			returnList.add(new Match(matchid, teams, date, time, venue, result));
			cs.moveToNext();
		}
		cs.close();
		dba.close();
		// An empty schedule is fetched once, and read again only when the fetch stored matches
		if(returnList.isEmpty() && refreshSchedule(c))
		{
			// refreshSchedule returns true only after it has inserted at least one row, so the
			// recursive read is expected to find rows and stop at one level.
			return getSchedule(c);
		}
		}catch(Exception e)
		{
			// The message goes into the teams argument, the second Match parameter, while every
			// other field is an empty string.
			returnList.add(new Match("","Unable to retrieve. Hit refresh to update schedule",
					"","","",""));
		}
		return returnList;
	}
	
	/**
	 * Fetches one match's details as JSON and builds a Match from the "data" array. Each array
	 * entry replaces the previous one, so the last entry wins. An empty array or any URL, I/O or
	 * JSON failure leaves the result null. The ID is appended to the query without encoding.
	 */
	public Match getMatchSummary(String matchID)
	{
		Match returnValue=null;
		URL target_url;
		try {
			target_url = new URL(
				"http://wc-feeds.example/scgi-bin/php/WC2011/scripts/wc_scheduleDetails.php?matchid="+matchID);
			BufferedReader in = new BufferedReader(new InputStreamReader(
					target_url.openStream()));
			Log.e("ContentServer", "after open stream");
			String str = "";
			
			StringBuffer buffer = new StringBuffer();

			String date, time,teams,venue, link,result;
			
			// readLine strips line breaks and the lines are joined with no separator; JSON parsing
			// does not depend on line breaks between tokens.
			while ((str = in.readLine()) != null) {
				buffer.append(str);
			}
			in.close();
			String responseString=buffer.toString();
			Log.e("ContentServer", responseString);
			JSONObject jsonObject=new JSONObject(responseString);
			// The response must be an object holding a "data" array; otherwise getJSONArray throws
			// JSONException and null is returned.
			JSONArray matches=jsonObject.getJSONArray("data");
		
			
			for (int i = 0; i < matches.length(); i++) {
				date   =matches.getJSONObject(i).getString("date");
				time   =matches.getJSONObject(i).getString("time");
				teams  =matches.getJSONObject(i).getString("teams");
				venue =matches.getJSONObject(i).getString("venue");
				result =matches.getJSONObject(i).getString("result");
				link   =matches.getJSONObject(i).getString("link");
				returnValue = new Match(matchID, teams, date, time, venue, result);
				returnValue.setLink(link);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return returnValue;
	}
	
	/**
	 * Fetches forum topic names, trimming each and dropping blanks. On failure the list built so
	 * far is returned, so an error partway through the array yields a partial list.
	 */
	public List<String> getForumTopics()
	{
		List<String> returnList=new ArrayList<String>();
		URL target_url;
		try {
			target_url = new URL(
					"http://wc-feeds.example/scgi-bin/php/WC2011/scripts/f_topicList.php");
			BufferedReader in = new BufferedReader(new InputStreamReader(
					target_url.openStream()));
			Log.e("ContentServer", "after open stream");
			String str = "";
			
			StringBuffer buffer = new StringBuffer();
			while ((str = in.readLine()) != null) {
				buffer.append(str);
			}
			in.close();
			String responseString=buffer.toString();
			Log.e("ContentServer", responseString);
			JSONObject jsonObject=new JSONObject(responseString);
			JSONArray topics=jsonObject.getJSONArray("data");
			Log.e("Forum topics","COunt from net:"+topics.length());
			for (int i = 0; i < topics.length(); i++) {
				// getString throws JSONException when "topicname" is missing, which ends the loop
				// and drops the entries after it.
				String temp=topics.getJSONObject(i).getString("topicname").trim();
				if(temp!=null && !temp.equalsIgnoreCase(""))
				{
					returnList.add(new String(temp));
				}
			}
			return returnList;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return returnList;
	}
	
	/**
	 * Fetches the subtopic names under a topic. The topic is URL-encoded as UTF-8 so spaces and
	 * ampersands cannot split the query; for example "Final & Semis" becomes "Final+%26+Semis".
	 */
	public List<String> getForumSubTopics(String currentTopic)
	{
		List<String> returnList=new ArrayList<String>();
		URL target_url;
		try {
			target_url = new URL(
					"http://wc-feeds.example/scgi-bin/php/WC2011/scripts/f_getSubtopics.php?topic="+URLEncoder.encode(currentTopic, "UTF-8"));
			BufferedReader in = new BufferedReader(new InputStreamReader(
					target_url.openStream()));
			Log.e("ContentServer", "after open stream");
			String str = "";
			
			StringBuffer buffer = new StringBuffer();
			while ((str = in.readLine()) != null) {
				buffer.append(str);
			}
			in.close();
			String responseString=buffer.toString();
			Log.e("ContentServer", responseString);
			JSONObject jsonObject=new JSONObject(responseString);
			JSONArray subTopics=jsonObject.getJSONArray("data");
			
			for (int i = 0; i < subTopics.length(); i++) {
				String temp=subTopics.getJSONObject(i).getString("subtopic").trim();
				if(temp!=null && !temp.equalsIgnoreCase(""))
				{
					returnList.add(new String(temp));
				}
			}
			return returnList;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return returnList;
	}
	
	/**
	 * Only currentSubTopic is sent, as the "topic" parameter; currentTopic is used solely to label
	 * the returned ForumPost objects. Posts whose trimmed message is empty are skipped.
	 */
	public List<ForumPost> getForumThreadPosts(String currentTopic, String currentSubTopic)
	{
		List<ForumPost> returnList=new ArrayList<ForumPost>();
		URL target_url;
		try {
			target_url = new URL(
					"http://wc-feeds.example/scgi-bin/php/WC2011/scripts/f_getPostsByTopic.php?topic="+URLEncoder.encode(currentSubTopic, "UTF-8"));
			BufferedReader in = new BufferedReader(new InputStreamReader(
					target_url.openStream()));
			Log.e("ContentServer", "after open stream");
			String str = "";
			
			StringBuffer buffer = new StringBuffer();
			while ((str = in.readLine()) != null) {
				buffer.append(str);
			}
			in.close();
			String responseString=buffer.toString();
			Log.e("ContentServer", responseString);
			JSONObject jsonObject=new JSONObject(responseString);
			JSONArray posts=jsonObject.getJSONArray("data");
			
			for (int i = 0; i < posts.length(); i++) {
				String temp=posts.getJSONObject(i).getString("message").trim();
				String user=posts.getJSONObject(i).getString("uname");
				String date=posts.getJSONObject(i).getString("date");
				if(temp!=null && !temp.equalsIgnoreCase(""))
				{
					returnList.add(new ForumPost(temp,user,date,currentTopic,currentSubTopic));
				}
			}
			return returnList;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return returnList;
	}
	
	/**
	 * Fetches the latest posts across the whole forum. Each post takes its topic and subtopic from
	 * the response, unlike getForumThreadPosts, which copies them from its arguments.
	 */
	public List<ForumPost> getForumFullUpdates()
	{
		List<ForumPost> returnList=new ArrayList<ForumPost>();
		URL target_url;
		try {
			target_url = new URL(
					"http://wc-feeds.example/scgi-bin/php/WC2011/scripts/f_getRecentUpdates.php?option=latest");
			BufferedReader in = new BufferedReader(new InputStreamReader(
					target_url.openStream()));
			Log.e("ContentServer", "after open stream");
			String str = "";
			
			StringBuffer buffer = new StringBuffer();
			while ((str = in.readLine()) != null) {
				buffer.append(str);
			}
			in.close();
			String responseString=buffer.toString();
			Log.e("ContentServer", responseString);
			JSONObject jsonObject=new JSONObject(responseString);
			JSONArray posts=jsonObject.getJSONArray("data");
			
			for (int i = 0; i < posts.length(); i++) {
				String temp=posts.getJSONObject(i).getString("message").trim();
				String user=posts.getJSONObject(i).getString("uname");
				String date=posts.getJSONObject(i).getString("date");
				String currentTopic=posts.getJSONObject(i).getString("topic");
				String currentSubTopic=posts.getJSONObject(i).getString("subtopic");
				if(temp!=null && !temp.equalsIgnoreCase(""))
				{
					returnList.add(new ForumPost(temp,user,date,currentTopic,currentSubTopic));
				}
			}
			return returnList;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return returnList;
	}
	
	/**
	 * Sends a reply as query parameters on a plain GET and returns the server's raw response with
	 * its lines joined; callers interpret that text. Any IOException, including
	 * MalformedURLException and UnsupportedEncodingException, yields "FAILED(IO Exception)". The
	 * ID is inserted unencoded. A null text argument makes URLEncoder throw NullPointerException,
	 * which is not caught.
	 */
	public String postForumReply(String userName, String userID,String currentTopic, String currentSubTopic,String userReply)
	{
		String returnString;
		URL target_url;
		try {
			target_url = new URL(
					"http://wc-feeds.example/scgi-bin/php/WC2011/scripts/f_postTopics.php?" +
					"uname="+URLEncoder.encode(userName, "UTF-8")+"&uniqid="+userID+"&topic="
					+URLEncoder.encode(currentTopic, "UTF-8")+"&subtopic="
					+URLEncoder.encode(currentSubTopic, "UTF-8")+"&message="
					+URLEncoder.encode(userReply, "UTF-8"));

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					target_url.openStream()));
			StringBuffer buffer = new StringBuffer("");
			// Reads until readLine returns null at the end of the stream.
			while (true) {
				String str = reader.readLine();
				if (str == null)
					break;
				buffer.append(str);
			}
			reader.close();
			returnString = buffer.toString();
		} catch (IOException e) {
			returnString = "FAILED(IO Exception)";
			e.printStackTrace();
		}
		return returnString;
	}
	
	/**
	 * Creates a subtopic under currentTopic in the same way as postForumReply: query parameters on
	 * a GET, the raw response returned, and "FAILED(IO Exception)" on any I/O failure.
	 */
	public String addForumSubTopic(String userName, String userID,String currentTopic, String subTopic)
	{
		String returnString;
		URL target_url;
		try {
			target_url = new URL(
					"http://wc-feeds.example/scgi-bin/php/WC2011/scripts/f_createTopic.php?" +
					"uniqid="+userID+"&uname="+URLEncoder.encode(userName, "UTF-8")+"&topic="
					+URLEncoder.encode(currentTopic, "UTF-8")+"&subtopic="
					+URLEncoder.encode(subTopic, "UTF-8"));
			
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				target_url.openStream()));
		StringBuffer buffer = new StringBuffer();
		while(true)
		{
			String str = reader.readLine();
			if( str == null) break;
			buffer.append(str);
		}
		reader.close();
		returnString=buffer.toString();
		} catch (IOException e) {
			returnString="FAILED(IO Exception)";
			e.printStackTrace();
		}
		return returnString;
	}
	
	/**
	 * Logs in by sending the name and password as query parameters. The trimmed response is taken
	 * as the user ID unless it is empty or equals the not-found message, compared
	 * case-insensitively. Success sets the globals and replaces the stored user; failure only
	 * clears the globals. The raw response is returned either way, so callers compare the text
	 * themselves.
	 */
	public String forumLogin(Context c, String userName, String password)
	{
		URL target_url;
		String returnValue;
		try {
			target_url = new URL(
					"http://wc-feeds.example/scgi-bin/php/WC2011/scripts/login.php?" +
					"uname="+URLEncoder.encode(userName, "UTF-8")+"&pwd="+URLEncoder.encode(password, "UTF-8"));
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						target_url.openStream()));
				StringBuffer buffer = new StringBuffer();
				while(true)
				{
					String str = reader.readLine();
					if( str == null) break;
					buffer.append(str);
				}
				reader.close();
				returnValue=buffer.toString();
				if(returnValue.trim().equalsIgnoreCase("No such username & password Found") || 
						returnValue.trim().equalsIgnoreCase(""))
				{
					GlobalStaticVariables.userID=null;
					GlobalStaticVariables.userName=null;
				}
				else
				{
					GlobalStaticVariables.userID=returnValue.trim();
					GlobalStaticVariables.userName=userName;
					DBAdapter dba=new DBAdapter(c, "cricketcalling.db", "livescore");
					dba.open();
					// Clearing before inserting keeps the new user from being added next to an
					// earlier stored one, since getUserDetails reads only the first row.
					dba.clearUser();
					dba.insertUser(GlobalStaticVariables.userName,GlobalStaticVariables.userID);
					dba.close();
				}

		} catch (IOException e) {
			returnValue="FAILED(IO Exception)";
			e.printStackTrace();
		}
		return returnValue;
	}
	
	/**
	 * Registers a user and returns the server's raw response. On the success message it stores the
	 * ID in the same places as forumLogin; any other text clears the globals and leaves the stored
	 * user untouched.
	 */
	public String forumRegistration(Context c, String userName, String password, String email)
	{
		URL target_url; 
		String returnValue;
		try {
		Log.e("Reg","http://wc-feeds.example/scgi-bin/php/WC2011/scripts/f_registration.php?" +
				"uname="+userName+"&mailid="+email);
		target_url = new URL(
				"http://wc-feeds.example/scgi-bin/php/WC2011/scripts/f_registration.php?" +
				"uname="+URLEncoder.encode(userName, "UTF-8")+"&pwd="+URLEncoder.encode(password, "UTF-8")
				+"&mailid="+URLEncoder.encode(email, "UTF-8"));
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					target_url.openStream()));
			StringBuffer buffer = new StringBuffer();
			while(true)
			{
				String str = reader.readLine();
				if( str == null) break;
				buffer.append(str);
			}
			reader.close();
			String returnString=buffer.toString();
			// Success is detected from the text before the first colon, and the ID is the trimmed
			// piece after it. For example, "You are Registered with Uniqid: 42" splits into "You
			// are Registered with Uniqid" and " 42", giving the ID "42". A response without a
			// colon keeps the whole text in element 0 and fails the check.
			if(returnString.split(":")[0].trim().equalsIgnoreCase("You are Registered with Uniqid"))
			{	
				GlobalStaticVariables.userID=returnString.split(":")[1].trim();
				GlobalStaticVariables.userName=userName;
				DBAdapter dba=new DBAdapter(c, "cricketcalling.db", "livescore");
				dba.open();
				dba.clearUser();
				dba.insertUser(GlobalStaticVariables.userName,GlobalStaticVariables.userID);
				dba.close();
			}
			else
			{
				GlobalStaticVariables.userID=null;
				GlobalStaticVariables.userName=null;
			}
			returnValue=returnString;
		} catch (IOException e) {
			returnValue="FAILED(IO Exception)";
			e.printStackTrace();
		}
		return returnValue;
	}
	
	/**
	 * Clears the user both in memory and in the stored table, undoing what login and registration
	 * set, so a later getUserDetails finds no row.
	 */
	public void forumLogout(Context c)
	{
		GlobalStaticVariables.userID=null;
		GlobalStaticVariables.userName=null;
		DBAdapter dba=new DBAdapter(c, "cricketcalling.db", "livescore");
		dba.open();
		dba.clearUser();
		dba.close();
	}
	
	/**
	 * Returns the stored user as "screenName;userID" built from the first row's two columns. It
	 * returns null when there is no row or when any exception occurs while opening or reading.
	 */
	public String getUserDetails(Context c)
	{
		String returnString=null;
		try{
		DBAdapter dba=new DBAdapter(c, "cricketcalling.db", "schedule");
		dba.open();
		Cursor cs=dba.getUserDetails();
		if(cs.getCount()<1)
		{
			cs.close();
			dba.close();
			returnString=null;
		}
		else
		{
			cs.moveToFirst();
			
			String screenName = cs.getString(0);
			String userID = cs.getString(1);
			cs.close();
			dba.close();
			returnString=screenName+";"+userID;
		}
		}catch(Exception e)
		{
			returnString=null;
		}
		return returnString;
	}
	
	/**
	 * Downloads the full schedule, clears the schedule table and inserts every match. It returns
	 * true only when the response held at least one match. A failure before parsing leaves the old
	 * rows, but a JSON error partway through leaves the table cleared with only the rows inserted
	 * so far.
	 */
	public boolean refreshSchedule(Context c) {
		URL target_url;
		try {
			Log.e("Test", "Inside readURLtoFile");
			target_url = new URL(
					"http://wc-feeds.example/scgi-bin/php/WC2011/scripts/wc_fullschedule.php");
			BufferedReader in = new BufferedReader(new InputStreamReader(
					target_url.openStream()));
			StringBuffer responseString=new StringBuffer();
			Log.e("Test", "Before reading and writing");
			
			String temp="";
			while((temp=in.readLine())!=null)
			{
				responseString.append(temp);
			}
			in.close();
			{
				Log.e("Test", "Before parsing and writing to DB");
				JSONObject jsonObject=new JSONObject(responseString.toString());
				String matchid,date, time, teams, venue,result;
				JSONArray matches=jsonObject.getJSONArray("data");
				DBAdapter dba=new DBAdapter(c, "cricketcalling.db", "schedule");
				dba.open();
				dba.clearSchedule();
				// matchid,date, time, teams, venue,result 
				for(int i=0;i<matches.length();i++)
				{
					matchid=matches.getJSONObject(i).getString("matchid");
					date=matches.getJSONObject(i).getString("date");
					time=matches.getJSONObject(i).getString("time");
					teams=matches.getJSONObject(i).getString("teams");
					venue=matches.getJSONObject(i).getString("venue");
					result=matches.getJSONObject(i).getString("result");
					dba.insertSchedule(matchid, date, time, teams, venue, result);
				}
				dba.close();
				return matches.length()>0;
			}
		}catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Reads cached updates for one match type, taking columns by position: 0 teams, 1 date, 2
	 * time, 3 venue, 4 result. Venue is read only for "upcoming", matching
	 * refreshMatchUpdatesHelper, which stores a venue only for that type. The match ID is always
	 * empty. The result is null, not an empty list, when no rows exist or any exception occurs.
	 */
	public List<Match> getMatchUpdates(String matchType, Context c)
	{
		List<Match> returnList=new ArrayList<Match>();
		try {
			DBAdapter dba = new DBAdapter(c, "cricketcalling.db",
					"schedule");
			dba.open();
			Cursor cs = dba.getMatchUpdates(matchType);
			Log.e("MatchUpdateRead", "Reading"+cs.getCount());
			cs.moveToFirst();
			// teams, date, time, venue, result

			
			for (int i = 0; i < cs.getCount(); i++) {
				String date, time, teams, venue, result;
				teams = cs.getString(0);
				date = cs.getString(1);
				time = cs.getString(2);
				venue =null;
				if(matchType.equalsIgnoreCase("upcoming"))
				{
					venue=cs.getString(3);
				}
				result = cs.getString(4);
				returnList.add(new Match("", teams, date, time, venue, result));
				Log.e("MatchUpdateRead", "Returning"+teams+date+time);
				cs.moveToNext();
			}
			cs.close();
			dba.close();
			if(cs.getCount()>0)
				return returnList;
			else
				return null;
		} catch (Exception e) {
			return null;
		}
	}
	
	// Parser for the fetched RSS feeds that does not load external entities
	private static DocumentBuilder newFeedDocumentBuilder() throws ParserConfigurationException
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Both features are set in one try, so if the factory rejects the first, the second is not
		// attempted; the exception is ignored and a builder is still returned.
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {}
		return dbf.newDocumentBuilder();
	}
	
	/**
	 * Fetches the feed list with option=livescores and takes the URL of the entry named "Live
	 * Scores", compared case-insensitively, with the last match winning. It then downloads that
	 * RSS feed and replaces the cached live-score table with one row per item. The table is
	 * cleared only after the feed has parsed, so a download or parse failure keeps the old rows.
	 */
	public void refreshLiveScores(Context c) {
		URL target_url;
		try {
			target_url = new URL(
					"http://wc-feeds.example/scgi-bin/php/WC2011/scripts/wc_feedUrls.php?option=livescores");
			BufferedReader in = new BufferedReader(new InputStreamReader(
					target_url.openStream()));
			StringBuffer responseString=new StringBuffer();
			String temp="";
			while((temp=in.readLine())!=null)
			{
				responseString.append(temp);
			}
			in.close();
			
			Log.e("Test", "Before parsing and writing to DB");
			JSONObject jsonObject=new JSONObject(responseString.toString());
			JSONArray feeds=jsonObject.getJSONArray("data");
			String newsURL=null;
			for(int i=0;i<feeds.length();i++)
			{
				String feedName=feeds.getJSONObject(i).getString("name");
				Log.e("TestX",feedName);
				String url=feeds.getJSONObject(i).getString("url");
				Log.e("TestX",url);
				if(feedName.equalsIgnoreCase("Live Scores"))
				{
					newsURL=url;
				}
			}
			DocumentBuilder db = newFeedDocumentBuilder();
			if(newsURL==null)
			{
				Log.e("Test","Null URL");
			}
			InputStream in2 = new URL(newsURL).openStream();
			Document doc = db.parse(in2);
			in2.close();
			DBAdapter dba = new DBAdapter(c, "cricketcalling.db", "livescore");
			dba.open();
			dba.clearLiveScore();
			Log.e("Test", "After test insert");
			NodeList newsItems = doc.getElementsByTagName("item");
			for(int j = 0; j < newsItems.getLength(); j++){
				Node newsItem = newsItems.item(j);
				// The cast holds because getElementsByTagName returns only Element nodes.
				Element newsItemElement = (Element) newsItem;
				String title="No title Available";
				String description="No title Available";
				String link="No link Available";
				try {
				// Each field has its own try: item(0) is null when the tag is absent and
				// getFirstChild is null when the element is empty. Either case throws
				// NullPointerException and leaves only that field at its default text.
				title = newsItemElement.getElementsByTagName("title").item(0).getFirstChild().getNodeValue();
				} catch (NullPointerException e) {}
				try {
				// The non-greedy pattern removes each tag separately; for example "<b>IND
				// 250/3</b>" becomes "IND 250/3". Only the first child node's text is read.
				description = newsItemElement.getElementsByTagName("description").item(0).getFirstChild().getNodeValue().replaceAll("\\<.*?>","");
				} catch (NullPointerException e) {}
				try {
				link = newsItemElement.getElementsByTagName("link").item(0).getFirstChild().getNodeValue().replaceAll("\\<.*?>","");
				} catch (NullPointerException e) {}
				dba.insertLiveScore(title, description, link);
			}
			dba.close();
		}catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads a fixed RSS URL and returns each item's description, all items for FEEDTYPE_FULL and
	 * otherwise the first two. A feed with no items returns only a placeholder message, while a
	 * network or parse failure returns an empty list.
	 */
	public List<String> getTwitterUpdates(int feedType)
	{
		List<String> returnList=new ArrayList<String>();
		try{
			String newsURL=new String("http://twitter.com/statuses/user_timeline/236486014.rss");
			DocumentBuilder db = newFeedDocumentBuilder();

			if(newsURL==null)
			{
				Log.e("Test","Null URL");
			}
			InputStream in2 = new URL(newsURL).openStream();
			Document doc = db.parse(in2);
			in2.close();
			Log.e("Test", "After test insert");
			NodeList newsItems = doc.getElementsByTagName("item");
			int maxLimit;
			// For example, 7 items in non-full mode give 2, 1 item gives 1, and 0 items skip the
			// loop and reach the placeholder below.
			if(feedType==constants.FEEDTYPE_FULL)
				maxLimit=newsItems.getLength();
			else
				maxLimit=(newsItems.getLength()>=2)?2:newsItems.getLength();
			for(int j = 0; j < maxLimit; j++){
				Node newsItem = newsItems.item(j);
				Element newsItemElement = (Element) newsItem;
				String title;
				String link;
				String description="No title Available";
				try {
				title = newsItemElement.getElementsByTagName("title").item(0).getFirstChild().getNodeValue();
				title.replaceAll("\\<.*?>","");
				} catch (NullPointerException e) {}
				try {
					description = newsItemElement.getElementsByTagName("description").item(0).getFirstChild().getNodeValue().replaceAll("\\<.*?>","");
					} catch (NullPointerException e) {}
					try {
					link = newsItemElement.getElementsByTagName("link").item(0).getFirstChild().getNodeValue().replaceAll("\\<.*?>","");
					} catch (NullPointerException e) {}
				
				returnList.add(description);
			}
			if(newsItems.getLength()>0)
				return returnList;
			else
			{
				returnList.add(new String("No updates could be retrieved"));
				return returnList;
			}
		}catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return returnList;
	}
	
	/**
	 * Lists the feeds the server returns for the given option, which is appended to the query
	 * unencoded. Each entry becomes a News with the feed name as both title and description and
	 * the feed URL as its link; getUpdates reads that link. A failure returns the entries added so
	 * far.
	 */
	public List<News> getRSSFeedsList(String feedtype)
	{
		List<News> returnList=new ArrayList<News>();
		try{
			URL target_url = new URL(
					"http://wc-feeds.example/scgi-bin/php/WC2011/scripts/wc_feedUrls.php?option="+feedtype);
			BufferedReader in = new BufferedReader(new InputStreamReader(
					target_url.openStream()));
			StringBuffer responseString=new StringBuffer();
			String str="";
			while((str=in.readLine())!=null)
			{
				responseString.append(str);
			}
			in.close();
			
			JSONObject jsonObject=new JSONObject(responseString.toString());
			JSONArray feeds=jsonObject.getJSONArray("data");
			for(int i=0;i<feeds.length();i++)
			{
				String feedName=feeds.getJSONObject(i).getString("name");
				Log.e("TestX",feedName);
				String url=feeds.getJSONObject(i).getString("url");
				Log.e("TestX",url);
				returnList.add(new News(feedName, feedName, url));
			}
			return returnList;
		}catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnList;
	}
	
	/**
	 * Downloads and parses the RSS at feedURL into News items with default texts for missing
	 * fields. Items are capped at two unless the type is FEEDTYPE_FULL. A failure returns the
	 * items built so far, which is an empty list if the download or parse itself failed.
	 */
	public List<News> getRSSFeedsContents(String feedURL, int feedType)
	{		
		List<News> returnList=new ArrayList<News>();
		try{
			DocumentBuilder db = newFeedDocumentBuilder();
	
			if(feedURL==null)
			{
				Log.e("Test","Null URL");
			}
			InputStream in2 = new URL(feedURL).openStream();
			Document doc = db.parse(in2);
			in2.close();
			Log.e("Test", "After test insert");
			NodeList newsItems = doc.getElementsByTagName("item");
			int maxLimit;
			if(feedType==constants.FEEDTYPE_FULL)
				maxLimit=newsItems.getLength();
			else
				maxLimit=(newsItems.getLength()>2)?2:newsItems.getLength();
			for(int j = 0; j < maxLimit; j++){
				Node newsItem = newsItems.item(j);
				Element newsItemElement = (Element) newsItem;
				String title="No title Available";
				String description="No title Available";
				String link="No link Available";
				try {
				String temp=newsItemElement.getElementsByTagName("title").item(0).getFirstChild().getNodeValue();
				Log.e("Get rss title", temp+"");
				title=temp;
				} catch (NullPointerException e) {}
				try {
					String temp=newsItemElement.getElementsByTagName("description").item(0).getFirstChild().getNodeValue().replaceAll("\\<.*?>","");
					Log.e("Get rss content", temp+"");
					description=temp;
					} catch (NullPointerException e) {}
					try {
					link = newsItemElement.getElementsByTagName("link").item(0).getFirstChild().getNodeValue().replaceAll("\\<.*?>","");
					} catch (NullPointerException e) {}
				
				returnList.add(new News(title, description, link));
			}
			return returnList;
		}catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return returnList;
	}
	
	/**
	 * Used by getUpdates for FORUM. Each update becomes one string "uname;topic;message", and
	 * updates with an empty message are skipped. The placeholder is added only when the array
	 * itself is empty, so an array holding only blank messages yields an empty list.
	 */
	List<String> getForumUpdates()
	{
		List<String> returnList=new ArrayList<String>();
		URL target_url;
		try {
			target_url = new URL(
					"http://wc-feeds.example/scgi-bin/php/WC2011/scripts/f_getRecentUpdates.php?option=forum");
		
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				target_url.openStream()));
		StringBuffer buffer = new StringBuffer();
		while(true)
		{
			String str = reader.readLine();
			if( str == null) break;
			buffer.append(str);
		}
		reader.close();
		String responseString=buffer.toString();
		JSONObject jsonObject=new JSONObject(responseString);
		JSONArray updates=jsonObject.getJSONArray("data");
		
		for(int i=0;i<updates.length();i++)
		{
			String uname=updates.getJSONObject(i).getString("uname");
			String topic=updates.getJSONObject(i).getString("topic");
			String message=updates.getJSONObject(i).getString("message");
			if(message!=null && !message.equalsIgnoreCase(""))
			{
				returnList.add(new String(uname)+";"+new String(topic)+";"+new String(message));
			}
		}
		if(updates.length()>0)
		return returnList;
		else
		{
			returnList.add(new String("No updates could be retrieved"));
			return returnList;
		}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnList;
	}
	
	/**
	 * Reads cached points rows by column position in the order named below, capped at two rows
	 * unless the type is FEEDTYPE_FULL. An exception appends one Points entry whose first field
	 * holds a message and whose other fields are null.
	 */
	public List<Points> getPointsTableEntry(Context c, int feedType)
	{
		List<Points> returnList=new ArrayList<Points>();
		try{
			DBAdapter dba=new DBAdapter(c, "cricketcalling.db", "schedule");
			dba.open();
			Cursor cs=dba.getPointsTable();
			cs.moveToFirst();
			int maxLimit;
			//teamName, matchPoint, win, loss, netRunRate, runRate, points
			if(feedType==constants.FEEDTYPE_FULL)
				maxLimit=cs.getCount();
			else
				maxLimit=(cs.getCount()>2)?2:cs.getCount();
			for(int i=0;i<maxLimit;i++)
			{
				String teamName, matchPoint, win, loss, netRunRate, runRate, points;
				teamName=cs.getString(0);
				matchPoint=cs.getString(1);
				win=cs.getString(2);
				loss=cs.getString(3);
				netRunRate=cs.getString(4);
				runRate=cs.getString(5);
				points=cs.getString(6);
				returnList.add(new Points(teamName, matchPoint, win, loss, netRunRate, runRate, points));
				cs.moveToNext();
			}
			cs.close();
			dba.close();
			}catch(Exception e)
			{
				returnList.add(new Points("Unable to retrieve points. Hit refresh to update score.",
						null,null,null,null,null,null));
			}
			return returnList;
	}
	
	/**
	 * Downloads the points table, clears the cached table and inserts one row per entry, mapping
	 * the JSON key "NR" to the netRunRate argument. A JSON error partway through leaves the table
	 * cleared with only the rows inserted so far.
	 */
	public void refreshPointsTable(Context c) {
		URL target_url;
		try {
			Log.e("Test", "Inside readURLtoFile");
			target_url = new URL(
					"http://wc-feeds.example/scgi-bin/php/WC2011/scripts/wc_points.php");
			BufferedReader in = new BufferedReader(new InputStreamReader(
					target_url.openStream()));
			StringBuffer responseString=new StringBuffer();
			Log.e("Test", "Before reading and writing");
			String temp="";
			while((temp=in.readLine())!=null)
			{
				responseString.append(temp);
			}
			in.close();
			{
				Log.e("Test", "Before parsing and writing to DB");
				JSONObject jsonObject=new JSONObject(responseString.toString());
				String teamName, matchPoint, win, loss, netRunRate, runRate, points;
				//teamname, matchpoint, win, loss, NR, runrate, points
				JSONArray pointsTable=jsonObject.getJSONArray("data");
				DBAdapter dba=new DBAdapter(c, "cricketcalling.db", "schedule");
				dba.open();
				dba.clearPointsTable();
				for(int i=0;i<pointsTable.length();i++)
				{
					teamName=pointsTable.getJSONObject(i).getString("teamname");
					matchPoint=pointsTable.getJSONObject(i).getString("matchpoint");
					win=pointsTable.getJSONObject(i).getString("win");
					loss=pointsTable.getJSONObject(i).getString("loss");
					netRunRate=pointsTable.getJSONObject(i).getString("NR");
					runRate=pointsTable.getJSONObject(i).getString("runrate");
					points=pointsTable.getJSONObject(i).getString("points");
					dba.insertPointsTableEntry(teamName, matchPoint, win, loss, netRunRate, runRate, points);
				}
				dba.close();
			}
		}catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
	}
	
	/**
	 * Clears every cached match update once, then fills live, recent and upcoming in turn. The
	 * helpers only insert, so without this clear, rows would pile up across refreshes. Each helper
	 * catches its own failures, so one type failing leaves that type empty while the others still
	 * load.
	 */
	public void refreshMatchUpdates(Context c)
	{
		DBAdapter dba=new DBAdapter(c, "cricketcalling.db", "schedule");
		dba.open();
		dba.clearMatchUpdates();
		dba.close();
		refreshMatchUpdatesHelper(c, "http://wc-feeds.example/scgi-bin/php/WC2011/scripts/recentMatches.php?option=liveMatches", "live");
		refreshMatchUpdatesHelper(c, "http://wc-feeds.example/scgi-bin/php/WC2011/scripts/recentMatches.php?option=recentMatches", "recent");
		refreshMatchUpdatesHelper(c, "http://wc-feeds.example/scgi-bin/php/WC2011/scripts/recentMatches.php?option=upcomingMatches", "upcoming");
		
	}
	
	/**
	 * Fetches one list of match updates and inserts rows tagged with matchType. The fields stored
	 * depend on the type: live keeps teams, upcoming keeps teams, date, time and venue, and recent
	 * keeps teams and result; the rest are stored as empty strings. Any other matchType inserts
	 * nothing.
	 */
	public void refreshMatchUpdatesHelper(Context c, String url, String matchType) {
		Log.e("MatchUpdates","Inside helper");
		URL target_url;
		DBAdapter dba=new DBAdapter(c, "cricketcalling.db", "schedule");
		try {
			dba.open();
			target_url = new URL(
					url);
			BufferedReader in = new BufferedReader(new InputStreamReader(
					target_url.openStream()));
			StringBuffer responseString=new StringBuffer();
			Log.e("Test", "Before reading and writing");
			
			String temp="";
			while((temp=in.readLine())!=null)
			{
				responseString.append(temp);
			}
			in.close();
			{
				Log.e("Test", "Before parsing and writing to DB");
				
				JSONObject jsonObject=new JSONObject(responseString.toString());
				String date, time,teams,venue, result;
				JSONArray matches=jsonObject.getJSONArray("data");
				// The branches compare case-insensitively, but the tag is stored exactly as
				// passed, and getMatchUpdates filters on the tag it is given.
				if(matchType.equalsIgnoreCase("live"))
				{
					for(int i=0;i<matches.length();i++)
					{
						teams=matches.getJSONObject(i).getString("teams");
						dba.insertMatchUpdates(matchType, teams, "","","", "");
						Log.e("MatchUpdates","Writing"+matchType+teams);
					}
				}
				else if(matchType.equalsIgnoreCase("upcoming"))
				{
					for(int i=0;i<matches.length();i++)
					{
						date=matches.getJSONObject(i).getString("date");
						time=matches.getJSONObject(i).getString("time");
						teams=matches.getJSONObject(i).getString("teams");
						venue=matches.getJSONObject(i).getString("venue");
						dba.insertMatchUpdates(matchType, teams, date, time, venue, "");
						Log.e("MatchUpdates","Writing"+matchType+teams+date);
					}
				}
				else if(matchType.equalsIgnoreCase("recent"))
				{
					for(int i=0;i<matches.length();i++)
					{
						teams=matches.getJSONObject(i).getString("teams");
						result=matches.getJSONObject(i).getString("result");
						dba.insertMatchUpdates(matchType, teams, "","","", result);
						Log.e("MatchUpdates","Writing"+matchType+teams);
					}
				}
			}
		}catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		finally 
		{
			// Closing in finally runs on success and after every caught failure, since the adapter
			// is opened before the network request.
			dba.close();
		}
	}
	
}
