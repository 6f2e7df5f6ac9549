/*
 * Drives GPS polling from GPS status events and sends each location to CapptainService as an
 * intent with action package name plus ".ON_LOCATION_CHANGED" and a "location" extra. A first fix
 * starts the LocationPoller loop on the shared handler, GPS start cancels it, and GPS stop cancels
 * it and sends the network fix instead. lastLocation is shared with the poller.
 */
package com.evriza.capptain.android.service;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;

final class GpsLocationListener
  implements GpsStatus.Listener
{
  Location lastLocation;
  final Handler handler = ServiceContext.getHandler();
  final Runnable pollTask = new LocationPoller(this);
  final Context context = ServiceContext.getContext();
  final LocationManager locationManager = (LocationManager)this.context.getSystemService(Context.LOCATION_SERVICE);
  final Intent locationIntent = new Intent(this.context, CapptainService.class);

  GpsLocationListener()
  {
    this.locationIntent.setAction(this.context.getPackageName() + ".ON_LOCATION_CHANGED");
  }

  final void stop()
  {
    this.handler.removeCallbacks(this.pollTask);
    // Cleared so that the next poll reports its fix whatever the distance moved.
    this.lastLocation = null;
  }

  public final void onGpsStatusChanged(int event)
  {
    switch (event)
    {
    default:
      return;
    case GpsStatus.GPS_EVENT_FIRST_FIX:
      // Removed before running because the poller reposts itself, so this keeps only one poll
      // chain scheduled.
      this.handler.removeCallbacks(this.pollTask);
      this.pollTask.run();
      return;
    case GpsStatus.GPS_EVENT_STARTED:
      this.handler.removeCallbacks(this.pollTask);
      return;
    case GpsStatus.GPS_EVENT_STOPPED:
    }
    // GPS stopped: fall back to the network provider's last location
    this.handler.removeCallbacks(this.pollTask);
    this.lastLocation = null;
    // The location sent may be null.
    if ((this.context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) && (this.locationManager.getProvider(LocationManager.NETWORK_PROVIDER) != null))
    {
      Location location = this.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
      this.locationIntent.putExtra("location", location);
      this.context.startService(this.locationIntent);
    }
  }
}
