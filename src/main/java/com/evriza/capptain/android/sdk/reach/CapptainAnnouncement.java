package com.evriza.capptain.android.sdk.reach;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import org.w3c.dom.Element;

/**
 * Capptain Announcement, broadcast with action {@link #INTENT_ACTION}. The
 * announcement itself is stored in the {@link #INTENT_EXTRA} extra of the
 * intent.
 */
public class CapptainAnnouncement extends CapptainNotifAnnouncement {

	/** Action of the intents carrying an announcement. */
	public final static String INTENT_ACTION = "com.evriza.capptain.intent.action.ANNOUNCEMENT";

	/** Name of the intent extra holding the announcement. */
	public final static String INTENT_EXTRA = "com.evriza.capptain.intent.extra.ANNOUNCEMENT";

	/** Parcelable creator. */
	public final static Parcelable.Creator<CapptainAnnouncement> CREATOR = new CapptainAnnouncementCreator();

	private final String type;
	private final String category;

	/**
	 * Parse an announcement from its XML element, then apply substitutions to
	 * its body.
	 */
	CapptainAnnouncement(String senderId, String messageId,
			Element announcementElement, Map<String, String> substitutions) {
		super(senderId, messageId, announcementElement, substitutions);
		this.type = XmlUtils.getAttributeOrNull(announcementElement, "type");
		this.category = XmlUtils.getAttributeOrNull(announcementElement,
				"category");

		// Perform substitutions
		for (Map.Entry<String, String> entry : substitutions.entrySet()) {
			// Keys are replaced one after another in map iteration order, so a value that contains
			// another key may be replaced again. A null body stays null. The action URL was
			// already substituted by the super constructor.
			if (mBody != null) {
				mBody = mBody.replace(entry.getKey(), entry.getValue());
			}
		}
	}

	/**
	 * Restore an announcement from a parcel.
	 * 
	 * @param parcel
	 *            a parcel containing an Announcement content.
	 */
	CapptainAnnouncement(Parcel parcel) {
		super(parcel);
		// Read in the same order writeToParcel writes: parent fields first, then type, then
		// category.
		this.type = parcel.readString();
		this.category = parcel.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(type);
		dest.writeString(category);
	}

	@Override
	final String getTagName() {
		return "announcement";
	}

	@Override
	final Intent createIntent() {
		Intent intent = new Intent(INTENT_ACTION);
		// The announcement travels as a parcelable extra, and receivers rebuild it through
		// CREATOR.
		intent.putExtra(INTENT_EXTRA, this);

		// A null type is passed as is, leaving the intent without a type.
		intent.setType(getType());

		// Category is optional
		if (getCategory() != null) {
			intent.addCategory(getCategory());
		}

		return intent;
	}

	/**
	 * Type of this announcement, also used as the intent type.
	 * 
	 * @return a string.
	 */
	public String getType() {
		return type;
	}

	/**
	 * Category added to the intent of this announcement.
	 * 
	 * @return A string, maybe null.
	 */
	public String getCategory() {
		return category;
	}
}
