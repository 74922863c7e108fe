/*
 * Turns an XML string into a list of Message objects using Android's pull parser. Each start tag
 * whose name matches the selected node, ignoring case, opens a new Message. While one is open,
 * child tags named name, team, age, batting, bowling or image fill the matching field from their
 * text. The node's end tag appends that Message to the list. Parsing stops at the document end or
 * at an end tag named WC_Schedule.sqlite.
 */
package com.ralnedex.parser;

import android.util.Log;
import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XmlPullFeedParser  {

	String node="";
	String xml="";
	/**
	 * Takes the XML text itself; parse reads it through a StringReader and fetches nothing.
	 */
	public XmlPullFeedParser(String xml,String selectednode) {
		this.xml=xml;
		node=selectednode;
		System.out.println("inside parser=====");
		
	}

	public  List<Message> parse() {
		// Stays null until the START_DOCUMENT event, so a failure inside setInput makes parse
		// return null, while a later failure returns the messages collected so far.
		List<Message> messages = null;
		XmlPullParser parser = Xml.newPullParser();
		int i = -1;
		try {
			System.out.println("inside parser parse=====");
			parser.setInput(new StringReader ( xml ));
			int eventType = parser.getEventType();
			Message currentMessage = null;
			boolean done = false;
			while (eventType != XmlPullParser.END_DOCUMENT && !done){
				String name = null;
				switch (eventType){
				case XmlPullParser.START_DOCUMENT:
					messages = new ArrayList<Message>();
					break;
				case XmlPullParser.START_TAG:
					name = parser.getName();
					Log.i("start tag", name);
					if (name.equalsIgnoreCase(node)){
						currentMessage = new Message();
						i++;
						System.out.println("----->"+i+"<------>"+name);
					} else if (currentMessage != null){
						if (name.equalsIgnoreCase("name")){
							// nextText leaves the parser on this child's end tag, and the next
							// call moves past it, so the END_TAG case never sees child tags.
							currentMessage. setname(parser.nextText());
						} else if (name.equalsIgnoreCase ("team")){
							currentMessage. setteam(parser.nextText());
						} else if (name.equalsIgnoreCase ("age")){
							currentMessage. setage(parser.nextText());
						} else if (name.equalsIgnoreCase ("batting")){
							currentMessage. setbatting(parser.nextText());
						} else if (name.equalsIgnoreCase ("bowling")){
							currentMessage. setbowling(parser.nextText());
						} else if (name.equalsIgnoreCase ("image")){
							currentMessage. setimage(parser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					// A matching end tag with no open Message adds nothing, which keeps stray or
					// nested closings from appending null.
					if (name.equalsIgnoreCase(node) && currentMessage != null){
						Log.i("parse over node", "/node");
						messages.add(currentMessage);
						currentMessage = null;
					} else if (name.equalsIgnoreCase("WC_Schedule.sqlite")){
						done = true;
						System.out.print("end");
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			Log.e("Catch e:PullFeedParser", e.getMessage(), e);
		}
		return messages;
	}
}
