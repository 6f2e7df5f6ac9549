/*
 * One step of GpsLocationListener's polling loop, reading and updating the owner's lastLocation,
 * intent and handler.
 */
package com.evriza.capptain.android.service;

import android.location.Location;
import android.location.LocationManager;

final class LocationPoller
  implements Runnable
{
  private GpsLocationListener owner;

  LocationPoller(GpsLocationListener owner)
  {
    this.owner = owner;
  }

  // Reports the GPS location once it moved at least 10 m, then polls again in a minute.
  public final void run()
  {
    Location location = this.owner.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    if ((location != null) && ((this.owner.lastLocation == null) || (location.distanceTo(this.owner.lastLocation) >= 10.0F)))
    {
      this.owner.lastLocation = location;
      this.owner.locationIntent.putExtra("location", this.owner.lastLocation);
      this.owner.context.startService(this.owner.locationIntent);
    }
    // Reposts even when no fix was reported, so polling goes on every 60 seconds until the owner
    // removes the callback.
    this.owner.handler.postDelayed(this.owner.pollTask, 60000L);
  }
}
