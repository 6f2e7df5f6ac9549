/*
 * These are Robolectric tests of the reach flow, from messages queued in ConnectionManager through
 * the service and reach agent to the started activity or broadcast. They also round-trip
 * announcements through a parcel. The announcement screen's action button must send a wrapped
 * reply and open the URL, while exit sends nothing. Results are read back from the shadow
 * application and ConnectionManager's public lists.
 */
package com.evriza.capptain.android.sdk.reach;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcel;
import android.webkit.WebView;
import android.widget.TextView;

import com.evriza.capptain.android.sdk.reach.activity.CapptainWebAnnouncementActivity;
import com.evriza.capptain.android.service.CapptainService;
import com.evriza.capptain.android.service.ConnectionManager;
import com.norlanex.roadchallenge.R;
import com.norlanex.roadchallenge.TestHost;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class ReachTest extends TestHost {

	/**
	 * %s adds attributes to the root element; {deviceid} and {appid} are placeholders, and &amp;
	 * parses to a plain ampersand.
	 */
	private static final String ANNOUNCEMENT = "<announcement id=\"m1\" type=\"text/html\"%s><title>News</title>"
			+ "<body>Hello {deviceid}</body><action><url>http://news.example/?d={deviceid}&amp;a={appid}</url></action></announcement>";
	private static final String NOTIFICATION = "<notifAnnouncement id=\"m2\"><title>Hi</title><body>B</body></notifAnnouncement>";

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Latest broadcast; fails with an index error if none was sent.
	 */
	private Intent lastBroadcast() {
		List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
		return broadcasts.get(broadcasts.size() - 1);
	}

	/** Runs the service as the host does, with that start. */
	private static void runService(Intent start) {
		// create runs onCreate, startCommand delivers the intent, and idling the main looper runs
		// the work posted there, such as the device ID callback.
		Robolectric.buildService(CapptainService.class, start).create().startCommand(0, 1);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void bootHandsTheHeldMessagesToTheReachAgentThroughTheService() {
		// A package-replaced broadcast must not lead to a message check.
		new CapptainReachBoot().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
		assertNull(nextStartedService(CapptainService.CHECK_INCOMING_MESSAGES));

		ConnectionManager.messages.add(new String[] { "platform", String.format(ANNOUNCEMENT, "") });
		ConnectionManager.messages.add(new String[] { "platform", NOTIFICATION });
		// Only after boot must a service start with the check action exist.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		runService(nextStartedService(CapptainService.CHECK_INCOMING_MESSAGES));

		// The announcement is started as an activity, as something takes its intent, while the
		// notification is broadcast; both leave the queue empty.
		assertEquals(CapptainAnnouncement.INTENT_ACTION, shadowOf(app).getNextStartedActivity().getAction());
		assertEquals(CapptainNotifAnnouncement.INTENT_ACTION, lastBroadcast().getAction());
		assertTrue(ConnectionManager.messages.isEmpty());
	}

	@Test
	public void anAnnouncementIsFilledInAndComesBackWholeThroughAParcel() {
		// The extra category attribute must end up as an intent category.
		CapptainReachAgent.getInstance(app).onMessage("platform", String.format(ANNOUNCEMENT, " category=\"news\""));
		ShadowLooper.idleMainLooper();

		Intent intent = lastBroadcast();
		assertEquals(CapptainAnnouncement.INTENT_ACTION, intent.getAction());
		assertEquals("text/html", intent.getType());
		assertTrue(intent.hasCategory("news"));
		CapptainAnnouncement announcement = intent.getParcelableExtra(CapptainAnnouncement.INTENT_EXTRA);
		// device-1 and roadchallenge are the host's device and app IDs replacing the placeholders.
		assertEquals("Hello device-1", announcement.getBody());
		assertEquals("http://news.example/?d=device-1&a=roadchallenge", announcement.getActionURL());

		// Round trip: writing the original and writing the rebuilt copy must give equal bytes, so
		// every parcelled field survives.
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(announcement, 0);
		byte[] written = parcel.marshall();
		// Rewind, as writing left the position at the end.
		parcel.setDataPosition(0);
		CapptainAnnouncement back = parcel.readParcelable(getClass().getClassLoader());
		Parcel again = Parcel.obtain();
		again.writeParcelable(back, 0);
		assertArrayEquals(written, again.marshall());
		assertEquals("news", back.getCategory());
	}

	@Test
	public void aNotificationIsBroadcastWithoutUrl() {
		CapptainReachAgent.getInstance(app).onMessage("platform", NOTIFICATION);
		ShadowLooper.idleMainLooper();

		Intent intent = lastBroadcast();
		assertEquals(CapptainNotifAnnouncement.INTENT_ACTION, intent.getAction());
		CapptainNotifAnnouncement notification = intent.getParcelableExtra(CapptainNotifAnnouncement.INTENT_EXTRA);
		assertEquals("Hi", notification.getTitle());
		// A notification without an action element has no action URL.
		assertNull(notification.getActionURL());
	}

	/** The announcement screen, started as the reach agent starts it. */
	private CapptainWebAnnouncementActivity announcementScreen() {
		CapptainReachAgent.getInstance(app).onMessage("platform", String.format(ANNOUNCEMENT, ""));
		ShadowLooper.idleMainLooper();
		// setup drives the screen through create, start and resume with the intent the agent
		// started.
		return Robolectric.buildActivity(CapptainWebAnnouncementActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
	}

	@Test
	public void theScreenShowsTheAnnouncementAndItsActionRepliesAndOpensTheUrl() {
		String url = "http://news.example/?d=device-1&a=roadchallenge";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Gives the URL's view intent an activity to resolve to.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
		CapptainWebAnnouncementActivity screen = announcementScreen();

		assertEquals("News", ((TextView) screen.findViewById(R.id.title)).getText().toString());
		assertEquals("Hello device-1", shadowOf((WebView) screen.findViewById(R.id.body)).getLastLoadDataWithBaseURL().data);

		screen.findViewById(R.id.action).performClick();
		// The action click starts the service with SEND_REPLY; running it hands the reply to
		// ConnectionManager.
		runService(nextStartedService(CapptainService.SEND_REPLY));

		// The reply is wrapped in the content's tag carrying message ID m1, and addressed to the
		// sender.
		assertArrayEquals(new String[] { "platform", "<announcement id=\"m1\"><ok/></announcement>" },
				ConnectionManager.replies.get(0));
		assertEquals(url, shadowOf(app).getNextStartedActivity().getDataString());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void exitClosesTheScreenAndSendsNothing() {
		CapptainWebAnnouncementActivity screen = announcementScreen();

		screen.findViewById(R.id.exit).performClick();

		assertTrue(screen.isFinishing());
		// Exit finishes without onAction, so no reply start is queued.
		assertNull(nextStartedService(CapptainService.SEND_REPLY));
	}
}
