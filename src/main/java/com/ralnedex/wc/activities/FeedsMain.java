/*
 * Hosts three tabs, tagged "rss", "twitter" and "youtube". Each tab runs FeedsTabController with a
 * "currentTab" extra naming the feed it should show. The tab selected at start comes from the
 * launching intent's "defaultTab" extra. The overridden setContentView stacks the content, an ad
 * banner and a bottom menu, with heights taken from the screen size in GlobalStaticVariables.
 * onClick serves the bottom menu: it compares GlobalStaticVariables.currentView with the target
 * layout so the current screen is not relaunched, then starts the matching activity.
 * customTitleBar publishes the title progress bar globally, so the menu handlers can show it while
 * the next screen loads.
 */
package com.ralnedex.wc.activities;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.ralnedex.wc.GlobalStaticVariables;
import com.ralnedex.wc.R;

public class FeedsMain extends TabActivity implements OnClickListener {
    /**
     * True only if the window accepted the custom title feature; customTitleBar does nothing while
     * it is false.
     */
    boolean customTitleSupported;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this has to precede
        // setContentView.
        customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // This goes through the overridden setContentView below, so the tab layout becomes the top
        // slot above the banner and the menu.
        setContentView(R.layout.page_feeds_main);
        // Passing an empty right title leaves the right text view blank.
        customTitleBar(getText(R.string.app_name).toString(), "");
        Resources res = getResources(); // Resource object to get Drawables
        TabHost tabHost = getTabHost(); // The activity TabHost
        // Setting up with the local activity manager lets each tab's content be an Intent that
        // starts an activity inside the tab.
        tabHost.setup(this.getLocalActivityManager());
        TabHost.TabSpec spec; // Reusable TabSpec for each tab
        Intent intent; // Reusable Intent for each tab

        // Create an Intent to launch an Activity for the tab (to be reused)
        intent = new Intent(this.getApplicationContext(),
                FeedsTabController.class);
        Bundle bundle = new Bundle();
        // FeedsTabController reads this value to decide which child activity to start.
        bundle.putString("currentTab", "rss");
        intent.putExtras(bundle);

        // Initialize a TabSpec for each tab and add it to the TabHost
        spec = tabHost
                .newTabSpec("rss")
                .setIndicator("", res.getDrawable(R.drawable.rss_icon))
                .setContent(intent);
        tabHost.addTab(spec);

        // Do the same for the other tabs
        intent = new Intent(this.getApplicationContext(),
                FeedsTabController.class);
        bundle = new Bundle();
        bundle.putString("currentTab", "twitter");
        intent.putExtras(bundle);
        spec = tabHost
                .newTabSpec("twitter")
                .setIndicator("", res.getDrawable(R.drawable.twitter_icon))
                .setContent(intent);
        tabHost.addTab(spec);

        intent = new Intent(this.getApplicationContext(),
                FeedsTabController.class);
        bundle = new Bundle();
        bundle.putString("currentTab", "youtube");
        intent.putExtras(bundle);
        spec = tabHost
                .newTabSpec("youtube")
                .setIndicator("", res.getDrawable(R.drawable.youtube))
                .setContent(intent);
        tabHost.addTab(spec);

        // The launching intent is expected to carry extras with a "defaultTab" value naming one of
        // the three tags added above.
        tabHost.setCurrentTabByTag(this.getIntent().getExtras()
                .getString("defaultTab"));

        // Each indicator is 10% of the screen height in integer math; for example, an 800 px
        // screen gives 10*800/100 = 80 px. Indices 0 to 2 are the three tabs in the order they
        // were added.
        tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 10
                * GlobalStaticVariables.screenHeight / 100;
        tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = 10
                * GlobalStaticVariables.screenHeight / 100;
        tabHost.getTabWidget().getChildAt(2).getLayoutParams().height = 10
                * GlobalStaticVariables.screenHeight / 100;

    }

    public void customTitleBar(String leftTitle, String rightTitle) {
        // Only the right title is cut, to its first 20 characters; the left title is used as
        // given.
        if (rightTitle.length() > 20) {
            rightTitle = rightTitle.substring(0, 20);
        }
        // Set title bar
        if (customTitleSupported) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                    R.layout.feeds_titlebar);
            TextView titleTvLeft = (TextView) findViewById(R.id.titleTvLeft);
            TextView titleTvRight = (TextView) findViewById(R.id.titleTvRight);
            titleTvLeft.setText(leftTitle);
            titleTvRight.setText(rightTitle);

            // Stored globally so that onClick, here and elsewhere, can make it visible later; it
            // is hidden until then.
            GlobalStaticVariables.titleProgressBar = (ProgressBar) findViewById(R.id.leadProgressBar);
            GlobalStaticVariables.titleProgressBar.setVisibility(ProgressBar.GONE);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Replaces the given layout with a vertical container that holds the inflated layout, the
        // ad banner and the bottom menu. It then calls the View overload of setContentView, so
        // this int overload is not re-entered.
        LinearLayout parentView = new LinearLayout(this);
        parentView.setWeightSum(100);
        parentView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params;
        int childViewHeight;

        // Ad banner with a fixed height of 60
        View adSpace = getLayoutInflater().inflate(R.layout.adspace, null);
        params = new LinearLayout.LayoutParams(GlobalStaticVariables.screenWidth, 60);
        adSpace.setLayoutParams(params);

        // Content takes what is left after banner, title bar and bottom menu
        View contentSection = getLayoutInflater().inflate(layoutResID, null);
        // For an 800 px screen: 800 - 60 - 88 - 80 = 572 px for the content.
        childViewHeight = GlobalStaticVariables.screenHeight
                - 60
                - (11 * GlobalStaticVariables.screenHeight / 100)
                - (10 * GlobalStaticVariables.screenHeight / 100);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, childViewHeight);
        contentSection.setLayoutParams(params);

        View customMenuBottom = getLayoutInflater().inflate(R.layout.custommenu_bottom,
                null);
        // The bottom menu takes 10% of the screen height, the same as each tab indicator.
        childViewHeight = 10 * GlobalStaticVariables.screenHeight / 100;
        params = new LinearLayout.LayoutParams(GlobalStaticVariables.screenWidth,
                childViewHeight);
        customMenuBottom.setLayoutParams(params);

        // The order of addition fixes the vertical order: content on top, then the banner, then
        // the menu at the bottom.
        parentView.addView(contentSection);
        parentView.addView(adSpace);
        parentView.addView(customMenuBottom);

        setContentView(parentView);
    }

    // ''''''''''''''''''''''''' MENU CALLBACK AND UTILITY METHODS
    // ''''''''''''''''''''''''''''''''''''''''''''''''///////////

    @Override
    public void onClick(View v) {
        Intent intent;

        // Connectivity is checked up front for every click, but only the web and forum entries use
        // the result.
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Having either mobile or Wi-Fi connected counts as online.
        boolean connected = Connectivity.isConnected(connManager, ConnectivityManager.TYPE_MOBILE)
                || Connectivity.isConnected(connManager, ConnectivityManager.TYPE_WIFI);

        // Each case does nothing when currentView already equals the target layout, so tapping the
        // current screen's button is ignored.
        switch (v.getId()) {
        case R.id.main_page_menu_home:
            if (GlobalStaticVariables.currentView != R.layout.main) {
                GlobalStaticVariables.titleProgressBar
                        .setVisibility(ProgressBar.VISIBLE);

                intent = new Intent(getApplicationContext(), HomePage.class);
                // CLEAR_TOP removes activities above an existing HomePage; unlike the other cases,
                // this activity is always finished.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The layout id doubles as the request code; this class has no onActivityResult.
                startActivityForResult(intent, R.layout.main);
                finish();
            }
            break;

        case R.id.main_page_menu_schedule:
            if (GlobalStaticVariables.currentView != R.layout.page_schedule) {
                GlobalStaticVariables.titleProgressBar
                        .setVisibility(ProgressBar.VISIBLE);

                intent = new Intent(getApplicationContext(), ScheduleMain.class);
                startActivityForResult(intent, R.layout.page_schedule);
                // This activity stays open only while currentView says the main layout is current;
                // otherwise it is closed behind the new screen.
                if (GlobalStaticVariables.currentView != R.layout.main) {
                    finish();
                }
            }
            break;

        case R.id.main_page_menu_team:
            if (GlobalStaticVariables.currentView != R.layout.teams) {
                GlobalStaticVariables.titleProgressBar
                        .setVisibility(ProgressBar.VISIBLE);

                intent = new Intent(getApplicationContext(), Teams.class);
                startActivityForResult(intent, R.layout.teams);
                if (GlobalStaticVariables.currentView != R.layout.main) {
                    finish();
                }
            }
            break;

        case R.id.main_page_menu_web:
            if (GlobalStaticVariables.currentView != R.layout.page_feeds_rss) {
                // The web and forum entries need mobile or Wi-Fi. Offline, NetworkError is started
                // instead and this activity stays open.
                if (connected) {
                    GlobalStaticVariables.titleProgressBar
                            .setVisibility(ProgressBar.VISIBLE);

                    intent = new Intent(getApplicationContext(),
                            RSSFeedsList.class);
                    startActivityForResult(intent, R.layout.page_feeds_rss);
                    if (GlobalStaticVariables.currentView != R.layout.main) {
                        finish();
                    }
                } else {
                    intent = new Intent(getApplicationContext(),
                            NetworkError.class);
                    startActivityForResult(intent, R.layout.error_network);
                }
            }

            break;

        case R.id.main_page_menu_forum:
            // Both the topic list and the thread layout count as being on the forum, so neither
            // reopens ForumMain.
            if (GlobalStaticVariables.currentView != R.layout.forum_topics
                    && GlobalStaticVariables.currentView != R.layout.forum_thread) {
                if (connected) {
                    GlobalStaticVariables.titleProgressBar
                            .setVisibility(ProgressBar.VISIBLE);

                    intent = new Intent(getApplicationContext(),
                            ForumMain.class);
                    startActivityForResult(intent, R.layout.forum_topics);
                    if (GlobalStaticVariables.currentView != R.layout.main) {
                        finish();
                    }
                } else {
                    intent = new Intent(getApplicationContext(),
                            NetworkError.class);
                    startActivityForResult(intent, R.layout.error_network);
                }
            }
            break;
        }

    }

}
