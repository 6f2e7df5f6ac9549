/*
 * Rebuilds CapptainNotifAnnouncement objects when Android unparcels them, one at a time or as
 * typed arrays.
 */
package com.evriza.capptain.android.sdk.reach;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds notification announcements from parcels. */
class CapptainNotifAnnouncementCreator implements Parcelable.Creator<CapptainNotifAnnouncement> {

	@Override
	public CapptainNotifAnnouncement createFromParcel(Parcel in) {
		// Reading is left to the notification's parcel constructor.
		return new CapptainNotifAnnouncement(in);
	}

	@Override
	public CapptainNotifAnnouncement[] newArray(int size) {
		return new CapptainNotifAnnouncement[size];
	}
}
