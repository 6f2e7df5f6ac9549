package com.evriza.capptain.android.service;

import android.content.Context;
import android.content.Intent;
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
  final LocationManager locationManager = (LocationManager)this.context.getSystemService("location");
  final Intent locationIntent = new Intent(this.context, CapptainService.class);

  GpsLocationListener()
  {
    this.locationIntent.setAction(this.context.getPackageName() + ".ON_LOCATION_CHANGED");
  }

  final void stop()
  {
    this.handler.removeCallbacks(this.pollTask);
    // The next poll then reports its location regardless of distance.
    this.lastLocation = null;
  }

  public final void onGpsStatusChanged(int paramInt)
  {
    switch (paramInt)
    {
    default:
      return;
    // First fix: cancel the queued poll before polling now, since run() reposts itself and two
    // chains would otherwise run.
    case 3:
      this.handler.removeCallbacks(this.pollTask);
      this.pollTask.run();
      return;
    // Started: no polling until the first fix arrives.
    case 1:
      this.handler.removeCallbacks(this.pollTask);
      return;
    case 2:
    }
    // GPS stopped: fall back to the network provider's last location
    this.handler.removeCallbacks(this.pollTask);
    this.lastLocation = null;
    // 0 is PERMISSION_GRANTED; the location sent may be null.
    if ((this.context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0) && (this.locationManager.getProvider("network") != null))
    {
      Location localLocation = this.locationManager.getLastKnownLocation("network");
      this.locationIntent.putExtra("location", localLocation);
      this.context.startService(this.locationIntent);
    }
  }
}
