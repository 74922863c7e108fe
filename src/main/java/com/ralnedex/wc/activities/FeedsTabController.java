/*
 * Acts as the tab group for one FeedsMain tab and picks its first child from the "currentTab"
 * extra. "rss" starts RSSFeedsList, "twitter" starts RSSFeedContents with a fixed "feedURL", and
 * "youtube" starts FeedsWebView with a fixed "urlToOpen" search page. Names are compared ignoring
 * case. Any other name starts no child. A missing extra makes the first equalsIgnoreCase call
 * throw a NullPointerException.
 */
package com.ralnedex.wc.activities;

import android.content.Intent;
import android.os.Bundle;

public class FeedsTabController extends TabGroupActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String currentTabName = this.getIntent().getStringExtra("currentTab");

        Intent intent;
        if (currentTabName.equalsIgnoreCase("rss")) {
            intent = new Intent(getApplicationContext(), RSSFeedsList.class);
            startChildActivity("RSSFeedsList", intent);
        } else if (currentTabName.equalsIgnoreCase("twitter")) {
            intent = new Intent(getApplicationContext(), RSSFeedContents.class);
            Bundle b = new Bundle();
            b.putString("feedURL",
                    "http://twitter.com/statuses/user_timeline/236486014.rss");
            intent.putExtras(b);
            startChildActivity("RSSFeedContents", intent);
        } else if (currentTabName.equalsIgnoreCase("youtube")) {
            intent = new Intent(getApplicationContext(), FeedsWebView.class);
            Bundle b = new Bundle();
            b.putString(
                    "urlToOpen",
                    "http://m.youtube.com/results?client=mv-google&gl=US&hl=en&search_type=by_search&q=World+Cup+Cricket+2011&submit=Search");
            intent.putExtras(b);
            startChildActivity("RSSFeedContents", intent);
        }

    }
}
