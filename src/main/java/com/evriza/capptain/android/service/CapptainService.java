/*
 * On creation the service first sets up the shared helper context. It then watches GPS status, but
 * only when fine location is granted. Last, it connects the app ID to the platform. Each start
 * command is matched against the package name plus one action suffix. A location change is
 * geocoded and the result reported, a check hands the waiting messages to the reach agent, and a
 * reply is sent on. Other or null intents do nothing.
 */
package com.evriza.capptain.android.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;

import com.evriza.capptain.Geolocation;
import com.evriza.capptain.android.sdk.CapptainAgent;
import com.evriza.capptain.android.sdk.reach.CapptainReachAgent;

/**
 * Capptain service: connects the app to the platform, reports the device's location there, hands
 * the platform's messages to the reach agent and sends the contents' replies. The actions are
 * the package name followed by the suffixes below.
 */
public class CapptainService extends Service
{
  public static final String CHECK_INCOMING_MESSAGES = ".CHECK_INCOMING_MESSAGES";
  public static final String SEND_REPLY = ".SEND_REPLY";
  public static final String ON_LOCATION_CHANGED = ".ON_LOCATION_CHANGED";
  public static final String EXTRA_TO = "to";
  public static final String EXTRA_REPLY = "reply";

  private GpsLocationListener gpsLocationListener;

  @Override
  public void onCreate()
  {
    super.onCreate();
    // Runs on the main thread, so the handler it creates posts there.
    ServiceContext.init(this);
    // Without fine location no listener is made and the field stays null, which onDestroy checks
    // before unregistering.
    if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
    {
      this.gpsLocationListener = new GpsLocationListener();
      this.gpsLocationListener.locationManager.addGpsStatusListener(this.gpsLocationListener);
    }
    // The app ID is null when the manifest declares none.
    ConnectionManager.connect(CapptainAgent.getInstance(this).getAppId());
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    // A null intent gives a null action, which matches no branch.
    String action = intent == null ? null : intent.getAction();
    if ((getPackageName() + ON_LOCATION_CHANGED).equals(action))
    {
      new GeocodeTask()
      {
        @Override
        protected void onPostExecute(Geolocation geolocation)
        {
          // No location, no report.
          if (geolocation != null)
            ConnectionManager.sendLocation(geolocation);
        }
      }.execute(new Location[] { intent.getParcelableExtra("location") });
    }
    else if ((getPackageName() + CHECK_INCOMING_MESSAGES).equals(action))
    {
      CapptainReachAgent reachAgent = CapptainReachAgent.getInstance(this);
      // Each entry is a sender and XML payload pair, in the order onMessage takes them.
      for (String[] message : ConnectionManager.takeMessages())
        reachAgent.onMessage(message[0], message[1]);
    }
    else if ((getPackageName() + SEND_REPLY).equals(action))
    {
      ConnectionManager.send(intent.getStringExtra(EXTRA_TO), intent.getStringExtra(EXTRA_REPLY));
    }
    // Once killed, the service is not recreated until the next start.
    return START_NOT_STICKY;
  }

  @Override
  public void onDestroy()
  {
    if (this.gpsLocationListener != null)
    {
      this.gpsLocationListener.locationManager.removeGpsStatusListener(this.gpsLocationListener);
      this.gpsLocationListener.stop();
    }
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent)
  {
    return null;
  }
}
