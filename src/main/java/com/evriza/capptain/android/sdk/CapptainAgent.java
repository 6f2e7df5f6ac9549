package com.evriza.capptain.android.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.evriza.capptain.android.service.CapptainService;

/**
 * Capptain agent: the app's link to {@link CapptainService}, which it starts with the SDK.
 */
public class CapptainAgent {

	/** Receives a result asked for, on the main thread. */
	public interface Callback {
		void onResult(Object result);
	}

	private static CapptainAgent instance;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Get the unique Capptain agent.
	 * 
	 * @param context
	 *            any context of the app
	 * @return the instance
	 */
	public static synchronized CapptainAgent getInstance(Context context) {
		if (instance == null) {
			instance = new CapptainAgent(context.getApplicationContext());
		}
		return instance;
	}

	private CapptainAgent(Context context) {
		this.context = context;
		context.startService(new Intent(context, CapptainService.class));
	}

	/**
	 * The app ID, from the application meta-data "capptain:appId" of the manifest.
	 * 
	 * @return the app ID, or null when the manifest declares none
	 */
	public String getAppId() {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			return metaData == null ? null : metaData.getString("capptain:appId");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Hand the device ID (ANDROID_ID) to the callback, once the main thread is free.
	 */
	public void getDeviceId(final Callback callback) {
		final String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(deviceId);
			}
		});
	}

	/**
	 * Ask the service to hand the messages waiting on the platform to the reach agent.
	 */
	public void checkIncomingMessages() {
		Intent intent = new Intent(context, CapptainService.class);
		intent.setAction(context.getPackageName() + CapptainService.CHECK_INCOMING_MESSAGES);
		context.startService(intent);
	}
}
