/*
 * These Robolectric tests cover activity tracking. Listeners learn which activity is shown by its
 * simple name. The registration page must open on the first launch only, including when
 * registration was marked before the IDs were known.
 */
package com.evriza.capptain.android.sdk.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evriza.capptain.android.sdk.CapptainActivityManager;
import com.norlanex.roadchallenge.GameActivity;
import com.norlanex.roadchallenge.TestHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

public class TrackingTest extends TestHost {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void theShownActivityIsReportedToListenersByName() {
		final List<Object> told = new ArrayList<Object>();
		CapptainActivityManager.getInstance().addCurrentActivityListener(new CapptainActivityManager.Listener() {
			@Override
			public void onCurrentActivityChanged(java.lang.ref.WeakReference<Activity> activityRef, String activityName) {
				// Reads the referent at call time; the reference given on pause is empty.
				told.add(activityRef.get());
				told.add(activityName);
			}
		});

		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		game.pause();

		// Three pairs: the immediate call on adding with nothing shown, then resume, then pause.
		assertEquals(Arrays.asList(null, null, game.get(), "GameActivity", null, null), told);
	}

	@Test
	public void theFirstLaunchOpensTheRegistrationOnce() {
		Robolectric.buildActivity(GameActivity.class).setup();
		// Idling lets the work posted on the main looper run before checking.
		ShadowLooper.idleMainLooper();

		Intent register = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, register.getAction());
		// The registration URL carries the app ID and device ID as query parameters.
		assertEquals("http://api.prod.track-service.example/track/1/register?appid=roadchallenge&deviceid=device-1",
				register.getDataString());

		// A second launch opens nothing, so the first registration was remembered.
		Robolectric.buildActivity(GameActivity.class).setup();
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void setRegisteredBeforeTheIdsAreKnownIsStoredOnceTheyAreAndLaunchesOpenNothing() throws Exception {
		CapptainTrackAgent.getInstance(app).setRegistered();
		// Idling lets the ID callbacks run, after which both IDs are stored in the capptain.track
		// preferences.
		ShadowLooper.idleMainLooper();

		SharedPreferences stored = app.getSharedPreferences("capptain.track", 0);
		assertEquals("device-1", stored.getString("deviceId", null));
		assertEquals("roadchallenge", stored.getString("appId", null));

		// Even after resetHost, a launch opens no registration page.
		resetHost();
		Robolectric.buildActivity(GameActivity.class).setup();
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
