/*
 * Shows an announcement in a web view by naming the layout for the parent activity and rendering
 * the HTML body into the view it passes back.
 */
package com.evriza.capptain.android.sdk.reach.activity;

import android.view.View;
import android.webkit.WebView;

/**
 * Web view based activity displaying an announcement.
 */
public class CapptainWebAnnouncementActivity extends CapptainAnnouncementActivity {

    @Override
    protected String getLayoutName() {
        return "capptain_web_announcement";
    }

    @Override
    protected void setBody(String body, View bodyView) {
        // The body view passed in must be a WebView, otherwise this cast throws
        // ClassCastException.
        WebView bodyWebView = (WebView) bodyView;
        bodyWebView.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
    }

}
