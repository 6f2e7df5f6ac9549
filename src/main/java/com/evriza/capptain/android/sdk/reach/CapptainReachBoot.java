package com.evriza.capptain.android.sdk.reach;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evriza.capptain.android.sdk.CapptainAgent;

public class CapptainReachBoot extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Create Reach agent (if not already created)
		CapptainReachAgent.getInstance(context);

		// Poll content when device boots
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			// Polling runs only on boot completion. Any other action this receiver gets just
			// ensures the Reach agent exists.
			CapptainAgent.getInstance(context).checkIncomingMessages();
		}
	}
}
