package com.evriza.capptain.android.sdk.track;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evriza.capptain.android.sdk.CapptainActivityManager;

import java.lang.ref.WeakReference;

/**
 * Listener registered to {@link CapptainActivityManager}, opening the
 * registration URL from the first available current activity.
 */
final class TrackActivityListener implements CapptainActivityManager.Listener {

	private CapptainTrackAgent agent;

	TrackActivityListener(CapptainTrackAgent agent) {
		this.agent = agent;
	}

	@Override
	public final void onCurrentActivityChanged(
			WeakReference<Activity> activityRef, String activityName) {
		// If the activity was already collected, the listener stays registered and waits for the
		// next change.
		Activity activity = activityRef.get();
		if (activity != null) {
			// Only if not registered yet.
			if (!agent.deviceId.equals(agent.preferences
					.getString("deviceId", null))
					|| !agent.appId.equals(agent.preferences
							.getString("appId", null))) {
				// Open the registration URL.
				StringBuilder trackURLBuilder = new StringBuilder("http://");
				trackURLBuilder.append("api.prod.track-service.example");
				trackURLBuilder.append("/track/1/register?");
				// With appId "a" and deviceId "d", the URL ends with
				// /track/1/register?appid=a&deviceid=d.
				trackURLBuilder.append("appid=").append(agent.appId);
				trackURLBuilder.append("&")
						.append("deviceid=").append(agent.deviceId);
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(trackURLBuilder.toString()));
				activity.startActivity(intent);
				// Remember the activity that opened the URL.
				agent.activityComponent = activity.getComponentName();
			}

			// Listen only once.
			agent.activityManager.removeCurrentActivityListener(this);
		}
	}

}
