package com.evriza.capptain.android.sdk.reach.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evriza.capptain.android.sdk.reach.CapptainAnnouncement;
import com.evriza.capptain.android.sdk.reach.CapptainReachContent;

/** Activity displaying an announcement passed in the launching intent. */
public abstract class CapptainAnnouncementActivity extends CapptainContentActivity {

    private CapptainAnnouncement announcement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that getContent() already returns the announcement while
        // the base class sets itself up.
        announcement = getIntent().getParcelableExtra(CapptainAnnouncement.INTENT_EXTRA);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected CapptainReachContent getContent() {
        return announcement;
    }

    @Override
    protected void onAction() {
        // Acknowledge the announcement.
        announcement.acknowledge(getApplicationContext());

        // Open the action URL of this announcement if an app can handle it.
        String url = announcement.getActionURL();
        if (url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Acknowledged even without a URL; a URL no installed app resolves is skipped, since
            // startActivity would otherwise throw ActivityNotFoundException.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

}
