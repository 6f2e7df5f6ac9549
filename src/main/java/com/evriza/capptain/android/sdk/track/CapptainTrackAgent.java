package com.evriza.capptain.android.sdk.track;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import com.evriza.capptain.android.sdk.CapptainActivityManager;
import com.evriza.capptain.android.sdk.CapptainAgent;

/**
 * Capptain track agent registering the device and app identifiers once.
 */
public class CapptainTrackAgent {

	private static CapptainTrackAgent instance;

	private final CapptainAgent agent;
	final SharedPreferences preferences;

	final CapptainActivityManager activityManager;
	private final CapptainActivityManager.Listener activityListener = new TrackActivityListener(
			this);

	String appId;
	String deviceId;

	private boolean registrationPending;

	/**
	 * Get the unique Capptain track agent.
	 * 
	 * @param context
	 *            the app context
	 * @return the instance
	 */
	public static CapptainTrackAgent getInstance(Context context) {
		if (instance == null) {
			// Built from the application context so the singleton never holds on to an activity.
			instance = new CapptainTrackAgent(context.getApplicationContext());
		}
		return instance;
	}

	private CapptainTrackAgent(Context context) {
		// Keep global reference.
		this.agent = CapptainAgent.getInstance(context);
		this.preferences = context.getSharedPreferences("capptain.track",
				Context.MODE_PRIVATE);
		this.activityManager = CapptainActivityManager.getInstance();
		register(agent.getAppId());
	}

	/**
	 * Assume the device has been registered on Capptain.
	 */
	public void setRegistered() {
		// Until appId is set by register() and deviceId by its callback, the request is only
		// remembered; the callback then calls this again to persist both.
		if (appId == null || deviceId == null) {
			registrationPending = true;
		} else {
			// Persist.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("deviceId", deviceId);
			editor.putString("appId", appId);
			// These stored values are what the later comparisons use to decide the device is
			// already registered.
			editor.commit();
		}
		// Stop listener (if any).
		activityManager.removeCurrentActivityListener(activityListener);
	}

	ComponentName activityComponent;

	final ComponentName getActivityComponent() {
		return activityComponent;
	}

	final void register(String appId) {
		if (appId != null) {
			// Remember the app ID.
			this.appId = appId;

			final CapptainTrackAgent agent = this;
			// Ask the device ID.
			this.agent.getDeviceId(new CapptainAgent.Callback() {
				@Override
				public final void onResult(Object deviceId) {
					agent.deviceId = (String) deviceId;
					if (agent.registrationPending) {
						// Declare immediately since we got both.
						agent.setRegistered();
					} else {
						// Listens only when the stored pair differs from the current one, e.g. on
						// first run when nothing is stored yet.
						if (!agent.deviceId.equals(agent.preferences
								.getString("deviceId", null))
								|| !agent.appId.equals(agent.preferences
										.getString("appId", null))) {
							// Get current activity.
							agent.activityManager.addCurrentActivityListener(agent.activityListener);
						}
					}
				}

			});
		}
	}

}
