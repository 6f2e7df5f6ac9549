/*
 * Rebuilds CapptainAnnouncement objects when Android unparcels them, one at a time or as arrays.
 */
package com.evriza.capptain.android.sdk.reach;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds announcements from parcels. */
class CapptainAnnouncementCreator implements Parcelable.Creator<CapptainAnnouncement> {

	@Override
	public CapptainAnnouncement createFromParcel(Parcel in) {
		// Reading is left to the announcement's parcel constructor.
		return new CapptainAnnouncement(in);
	}

	@Override
	public CapptainAnnouncement[] newArray(int size) {
		return new CapptainAnnouncement[size];
	}
}
