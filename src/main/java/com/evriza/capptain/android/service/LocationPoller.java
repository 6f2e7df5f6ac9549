package com.evriza.capptain.android.service;

import android.location.Location;

final class LocationPoller
  implements Runnable
{
  private GpsLocationListener owner;

  LocationPoller(GpsLocationListener paramGpsLocationListener)
  {
    this.owner = paramGpsLocationListener;
  }

  // Reports the GPS location once it moved at least 10 m, then polls again in a minute.
  public final void run()
  {
    Location localLocation = this.owner.locationManager.getLastKnownLocation("gps");
    // A null fix reports nothing; with no previous location, the first fix is always sent.
    if ((localLocation != null) && ((this.owner.lastLocation == null) || (localLocation.distanceTo(this.owner.lastLocation) >= 10.0F)))
    {
      this.owner.lastLocation = localLocation;
      this.owner.locationIntent.putExtra("location", this.owner.lastLocation);
      this.owner.context.startService(this.owner.locationIntent);
    }
    // Reschedules unconditionally, so only removing pollTask from the handler ends the loop.
    this.owner.handler.postDelayed(this.owner.pollTask, 60000L);
  }
}
