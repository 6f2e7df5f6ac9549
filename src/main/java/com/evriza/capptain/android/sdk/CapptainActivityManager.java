package com.evriza.capptain.android.sdk;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Knows the activity currently shown, as reported by the Capptain activities, and tells its
 * listeners each time it changes.
 */
public class CapptainActivityManager {

	/** Told of the current activity; the reference is empty while no activity is shown. */
	public interface Listener {
		void onCurrentActivityChanged(WeakReference<Activity> activityRef, String activityName);
	}

	private static CapptainActivityManager instance;

	private final List<Listener> listeners = new ArrayList<Listener>();
	private WeakReference<Activity> currentActivity = new WeakReference<Activity>(null);
	private String currentActivityName;

	/**
	 * Get the unique activity manager.
	 * 
	 * @return the instance
	 */
	public static synchronized CapptainActivityManager getInstance() {
		if (instance == null) {
			instance = new CapptainActivityManager();
		}
		return instance;
	}

	/**
	 * Report the activity now shown, or none with a null activity.
	 */
	public void setCurrentActivity(Activity activity, String activityName) {
		currentActivity = new WeakReference<Activity>(activity);
		currentActivityName = activityName;
		// A copy, as a listener may remove itself while being told.
		for (Listener listener : new ArrayList<Listener>(listeners)) {
			listener.onCurrentActivityChanged(currentActivity, currentActivityName);
		}
	}

	/**
	 * Add a listener, told at once of the current activity.
	 */
	public void addCurrentActivityListener(Listener listener) {
		listeners.add(listener);
		listener.onCurrentActivityChanged(currentActivity, currentActivityName);
	}

	public void removeCurrentActivityListener(Listener listener) {
		listeners.remove(listener);
	}
}
