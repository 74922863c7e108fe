/*
 * Tests the forum screens against the feed server. Users are made through the app's own
 * ContentServer with unique names, because the server and its data last for the whole class.
 * Screens that hand off to login or to a form are driven by hand: the started intent is taken,
 * launched, and then the result is given back to the screen that asked for it, followed by settle
 * so the screen's reload can finish.
 */
package com.ralnedex.wc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ralnedex.wc.activities.ForumAddTopic;
import com.ralnedex.wc.activities.ForumLogin;
import com.ralnedex.wc.activities.ForumMain;
import com.ralnedex.wc.activities.ForumRegistration;
import com.ralnedex.wc.activities.ForumSubTopics;
import com.ralnedex.wc.activities.ForumThread;
import com.ralnedex.wc.activities.ForumTopics;
import com.ralnedex.wc.activities.NetworkError;
import com.ralnedex.wc.entities.ForumPost;
import com.ralnedex.wc.server.ContentServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ForumTest extends AppHost {

	// A password with a symbol, as many are
	private static final String PASSWORD = "fish&chips";

	/** A new user, registered through the app's ContentServer and then logged out. */
	private String newUser() {
		// The nanoTime suffix keeps names apart across tests that share the server, so
		// registration is never refused as a duplicate.
		String name = "fan" + System.nanoTime();
		new ContentServer().forumRegistration(app, name, PASSWORD, name + "@example.com");
		// Registration also logs the new user in.
		assertNotNull(GlobalStaticVariables.userID);
		// Logs out again, so each test starts with a known user who is not logged in.
		new ContentServer().forumLogout(app);
		return name;
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Logs in on the login screen that the app just started from screen, then returns there. */
	private void logInFrom(Activity screen, String name) {
		// Takes the login intent that the screen started, and keeps it so the result can be
		// matched to that request.
		Intent login = started();
		ForumLogin page = launch(login);
		type(page, R.id.forum_login_usernametext, name);
		type(page, R.id.forum_login_passwordtext, PASSWORD);
		click(page, R.id.forum_login_okbutton);
		// A successful login finishes the login page.
		assertTrue(page.isFinishing());
		// Robolectric does not pass results between activities built apart, so the result is
		// handed to the screen here with RESULT_CANCELED and no data.
		shadowOf(screen).receiveResult(login, Activity.RESULT_CANCELED, null);
		settle();
	}

	private static String popup(Activity popup) {
		return text(popup, R.id.popup_message_content);
	}

	/** Opens the thread of the seeded recent post "Ten Doeschate nearly did it." */
	private ForumThread seededThread(ForumMain forum) {
		// On the forum main page, the recent posts use the thread list's id.
		ListView posts = forum.findViewById(R.id.forum_thread_posts);
		for (int i = 0; i < posts.getCount(); i++) {
			// Items are ForumPost objects and are matched by message, so the post's position in
			// the list does not matter.
			if (((ForumPost) posts.getItemAtPosition(i)).getMessage().equals("Ten Doeschate nearly did it.")) {
				clickItem(posts, i);
				// A click on a post starts ForumThread, which is launched here.
				return follow();
			}
		}
		throw new AssertionError("the seeded post is not among the recent posts");
	}

	@Test
	public void recentPostsShowAndAPostOpensItsThread() {
		ForumMain forum = launch(ForumMain.class);
		assertEquals("Recent Updates", text(forum, R.id.forum_thread_subtopic_header));
		// Recent posts show the author together with the topic.
		assertTrue(texts(forum.findViewById(R.id.forum_thread_posts)).contains("by barmyarmy on Matches"));
		ForumThread thread = seededThread(forum);
		assertEquals("England vs Netherlands", text(thread, R.id.forum_thread_subtopic_header));
		assertTrue(texts(thread.findViewById(R.id.forum_thread_posts))
				.startsWith("Ten Doeschate nearly did it.\nby barmyarmy\n2011-02-22 20:05:00\n"));
	}

	@Test
	public void browseListsTopicsThenSubtopicsThenPosts() {
		ForumMain forum = launch(ForumMain.class);
		// The title bar's right button on the forum page opens the topic list.
		click(forum, R.id.titleTvRight);
		ForumTopics topics = follow();
		assertTrue(texts(topics.findViewById(R.id.forum_topics_topicslist)).startsWith("General\nMatches\nTeams\n"));
		// Position 1 is "Matches".
		clickItem(topics.findViewById(R.id.forum_topics_topicslist), 1);
		ForumSubTopics subtopics = follow();
		assertTrue(texts(subtopics.findViewById(R.id.forum_subtopics_topicslist)).startsWith("India vs Bangladesh\nEngland vs Netherlands\n"));
		// Position 0 is "India vs Bangladesh".
		clickItem(subtopics.findViewById(R.id.forum_subtopics_topicslist), 0);
		ForumThread thread = follow();
		String posts = texts(thread.findViewById(R.id.forum_thread_posts));
		// A thread shows each post as message, "by" author, then date, oldest first here.
		assertTrue(posts, posts.startsWith("Sehwag set it up with 175.\nby sachinfan\n2011-02-19 22:10:00\nShakib bowled well"));
	}

	@Test
	public void registeringLogsTheNewUserInAndATakenNameIsRefused() {
		ForumMain forum = launch(ForumMain.class);
		// Logged out, the menu offers Login and hides the user details item.
		assertEquals("Login", menuItem(forum, R.id.menuitem_forum_loginlogout).getTitle().toString());
		assertFalse(menuItem(forum, R.id.menuitem_forum_userdetails).isVisible());
		chooseMenu(forum, R.id.menuitem_forum_loginlogout);
		ForumLogin login = follow();
		// The register button finishes the login page and starts registration.
		click(login, R.id.forum_login_registerbutton);
		assertTrue(login.isFinishing());
		Intent registration = started();
		ForumRegistration form = launch(registration);
		String name = "fan" + System.nanoTime();
		type(form, R.id.forum_registration_usernametext, name);
		type(form, R.id.forum_registration_passwordtext, PASSWORD);
		type(form, R.id.forum_registration_emailtext, name + "@example.com");
		click(form, R.id.forum_registration_okbutton);
		// A successful registration closes the form and logs the new user in, which the menu then
		// shows as Logout.
		assertTrue(form.isFinishing());
		assertEquals(name, GlobalStaticVariables.userName);
		assertEquals("Logout", menuItem(forum, R.id.menuitem_forum_loginlogout).getTitle().toString());

		// The same intent opens a second form, and this time the name is already taken.
		ForumRegistration again = launch(registration);
		type(again, R.id.forum_registration_usernametext, name);
		type(again, R.id.forum_registration_passwordtext, PASSWORD);
		click(again, R.id.forum_registration_okbutton);
		// A refused registration leaves no one logged in, even though the first registration had
		// logged a user in.
		assertNull(GlobalStaticVariables.userID);
		// The refusal shows as a popup activity quoting the server's message.
		assertEquals("Username " + name + " is already taken", popup(follow()));
	}

	@Test
	public void wrongPasswordShowsTheServerAnswerInThePopup() {
		String name = newUser();
		ForumLogin login = launch(ForumLogin.class);
		type(login, R.id.forum_login_usernametext, name);
		type(login, R.id.forum_login_passwordtext, "wrong");
		click(login, R.id.forum_login_okbutton);
		assertNull(GlobalStaticVariables.userID);
		// A failed login keeps the login page open.
		assertFalse(login.isFinishing());
		Intent shown = started();
		// The server's answer is shown word for word, with "&" and its capitals kept.
		assertEquals("No such username & password Found", popup(launch(shown)));
		shadowOf(login).receiveResult(shown, Activity.RESULT_CANCELED, null);
		// Closing the popup clears the password field.
		assertEquals("", text(login, R.id.forum_login_passwordtext));
	}

	@Test
	public void menuLogsInShowsTheUserAndLogsOut() {
		String name = newUser();
		ForumMain forum = launch(ForumMain.class);
		chooseMenu(forum, R.id.menuitem_forum_loginlogout);
		logInFrom(forum, name);
		assertEquals("Logout", menuItem(forum, R.id.menuitem_forum_loginlogout).getTitle().toString());
		// Logged in, the menu shows Logout and the user details item.
		assertTrue(menuItem(forum, R.id.menuitem_forum_userdetails).isVisible());
		chooseMenu(forum, R.id.menuitem_forum_userdetails);
		// "Logged in as:" is joined to the name with no space.
		assertEquals("Logged in as:" + name, popup(follow()));
		// Logout takes effect right away, with no confirmation.
		chooseMenu(forum, R.id.menuitem_forum_loginlogout);
		assertNull(GlobalStaticVariables.userID);
		assertEquals("Login", menuItem(forum, R.id.menuitem_forum_loginlogout).getTitle().toString());
	}

	@Test
	public void loggedOutReplyGoesToLoginThenTheReplyShowsInTheThread() {
		String name = newUser();
		ForumThread thread = seededThread(launch(ForumMain.class));
		// While logged out, the reply box is disabled and the reply button leads to login.
		assertFalse(thread.findViewById(R.id.forum_thread_replybox).isEnabled());
		click(thread, R.id.forum_thread_replybutton);
		logInFrom(thread, name);
		// After the login result comes back, the thread enables the reply box.
		assertTrue(thread.findViewById(R.id.forum_thread_replybox).isEnabled());

		String reply = "What a chase " + System.nanoTime();
		type(thread, R.id.forum_thread_replybox, reply);
		click(thread, R.id.forum_thread_replybutton);
		// Posting clears the box and adds the reply with its author line.
		assertEquals("", text(thread, R.id.forum_thread_replybox));
		assertTrue(texts(thread.findViewById(R.id.forum_thread_posts)).contains(reply + "\nby " + name + "\n"));
	}

	@Test
	public void emptyReplyIsRefusedWithAnAlert() {
		// Logs in through ContentServer directly, with no login screen, so the thread opens
		// already logged in.
		new ContentServer().forumLogin(app, newUser(), PASSWORD);
		ForumThread thread = seededThread(launch(ForumMain.class));
		int posts = ((ListView) thread.findViewById(R.id.forum_thread_posts)).getCount();
		// Spaces alone count as empty.
		type(thread, R.id.forum_thread_replybox, "   ");
		click(thread, R.id.forum_thread_replybutton);
		assertEquals("Please enter valid data", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The count is unchanged, so no post was sent.
		assertEquals(posts, ((ListView) thread.findViewById(R.id.forum_thread_posts)).getCount());
	}

	@Test
	public void addAsksToLogInThenCreatesASubtopicAndRefusesAnEmptyOne() {
		String name = newUser();
		ForumTopics topics = launch(ForumTopics.class);
		// Position 0 is "General".
		clickItem(topics.findViewById(R.id.forum_topics_topicslist), 0);
		ForumSubTopics subtopics = follow();
		// On the subtopic list, the title bar's right button adds a subtopic, and a user who is
		// logged out is sent to login first.
		click(subtopics, R.id.titleTvRight);
		logInFrom(subtopics, name);
		// Once logged in, the subtopic list opens the add form.
		Intent add = assertOpens(ForumAddTopic.class);

		ForumAddTopic empty = launch(add);
		// An empty form shows an alert.
		click(empty, R.id.forum_addtopic_okbutton);
		assertEquals("Please enter valid Topic", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// The same intent opens a fresh form.
		ForumAddTopic form = launch(add);
		String subtopic = "Semi-final tickets " + System.nanoTime();
		type(form, R.id.forum_addtopic_textbox, subtopic);
		click(form, R.id.forum_addtopic_okbutton);
		assertTrue(form.isFinishing());
		// Handing back the result makes the subtopic list reload, so the new subtopic shows.
		shadowOf(subtopics).receiveResult(add, Activity.RESULT_CANCELED, null);
		settle();
		assertTrue(texts(subtopics.findViewById(R.id.forum_subtopics_topicslist)).contains(subtopic + "\n"));
	}

	@Test
	public void wifiOnlyTabletReadsRegistersRepliesAndAdds() {
		wifiOnly();
		// The number of forum page views the server has counted before this test's visits.
		int views = server.pageViews("forum");
		recentPostsShowAndAPostOpensItsThread();
		// waitUntil retries for up to 20 seconds, so a view that the server records after the
		// screen settles still counts.
		waitUntil(() -> server.pageViews("forum") > views);
		browseListsTopicsThenSubtopicsThenPosts();
		// newUser in each later step logs out the user this registration left logged in.
		registeringLogsTheNewUserInAndATakenNameIsRefused();
		loggedOutReplyGoesToLoginThenTheReplyShowsInTheThread();
		addAsksToLogInThenCreatesASubtopicAndRefusesAnEmptyOne();
	}

	@Test
	public void offlineForumScreensOpenNetworkError() {
		// The three screens load while online, so their lists have items to click.
		ForumMain forum = launch(ForumMain.class);
		ForumTopics topics = launch(ForumTopics.class);
		// Set before the subtopics screen is built.
		GlobalStaticVariables.currentTopic = "Matches";
		ForumSubTopics subtopics = launch(ForumSubTopics.class);
		// From here each click finds no network and starts NetworkError.
		offline();
		clickItem(forum.findViewById(R.id.forum_thread_posts), 0);
		assertOpens(NetworkError.class);
		clickItem(topics.findViewById(R.id.forum_topics_topicslist), 0);
		assertOpens(NetworkError.class);
		clickItem(subtopics.findViewById(R.id.forum_subtopics_topicslist), 0);
		assertOpens(NetworkError.class);
		click(subtopics, R.id.titleTvRight);
		assertOpens(NetworkError.class);
	}
}
