package com.evriza.capptain.android.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.evriza.capptain.android.sdk.CapptainActivityManager;
import com.evriza.capptain.android.sdk.track.CapptainTrackAgent;

/**
 * Base activity starting the Capptain SDK with the app and reporting itself to
 * {@link CapptainActivityManager} while it is shown.
 */
public class CapptainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CapptainTrackAgent.getInstance(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CapptainActivityManager.getInstance().setCurrentActivity(this, getClass().getSimpleName());
	}

	@Override
	protected void onPause() {
		CapptainActivityManager.getInstance().setCurrentActivity(null, null);
		super.onPause();
	}
}
