package com.evriza.capptain.android.sdk.reach;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import org.w3c.dom.Element;

/**
 * Capptain notification announcement, broadcast with action
 * {@link #INTENT_ACTION}. The announcement itself is stored in the
 * {@link #INTENT_EXTRA} extra of the intent.
 */
public class CapptainNotifAnnouncement extends CapptainReachContent {
	/** Action of the intents carrying a notification announcement. */
	public final static String INTENT_ACTION = "com.evriza.capptain.intent.action.NOTIF_ANNOUNCEMENT";

	/** Name of the intent extra holding the notification announcement. */
	public final static String INTENT_EXTRA = "com.evriza.capptain.intent.extra.NOTIF_ANNOUNCEMENT";

	/** Parcelable creator. */
	public final static Parcelable.Creator<CapptainNotifAnnouncement> CREATOR = new CapptainNotifAnnouncementCreator();

	private String actionUrl;

	/**
	 * See
	 * {@link CapptainReachContent#CapptainReachContent(String, String, Element)}
	 * .
	 */
	CapptainNotifAnnouncement(String senderId, String messageId,
			Element notifAnnouncementElement,
			Map<String, String> substitutions) {
		super(senderId, messageId, notifAnnouncementElement);
		this.actionUrl = XmlUtils.getElementText(notifAnnouncementElement,
				"url", "action");

		// Perform substitutions
		for (Map.Entry<String, String> entry : substitutions.entrySet()) {
			// Each key is replaced in map iteration order, so replacement values may be rewritten
			// by later keys. A missing URL stays null and is skipped.
			if (actionUrl != null) {
				actionUrl = actionUrl.replace(entry.getKey(), entry.getValue());
			}
		}
	}

	/**
	 * Restore a notification announcement from a parcel.
	 * 
	 * @param in
	 *            a parcel containing an Announcement content.
	 */
	CapptainNotifAnnouncement(Parcel in) {
		super(in);
		// Must come right after the parent fields and match the order of writeToParcel. Subclasses
		// read their own fields after this one.
		this.actionUrl = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(actionUrl);
	}

	@Override
	String getTagName() {
		return "notifAnnouncement";
	}

	@Override
	Intent createIntent() {
		// Uses this class's action and extra names. CapptainAnnouncement overrides this method
		// with its own.
		Intent intent = new Intent(INTENT_ACTION);

		intent.putExtra(INTENT_EXTRA, this);

		return intent;
	}

	/**
	 * Action URL of this announcement.
	 * 
	 * @return a string.
	 */
	public String getActionURL() {
		return this.actionUrl;
	}

	/**
	 * Acknowledges the Capptain Announcement.
	 * 
	 * @param context
	 *            The application context.
	 */
	public void acknowledge(Context context) {
		// Sends "<ok/>" as the reply to this content.
		sendReply(context, "<ok/>");
	}
}
