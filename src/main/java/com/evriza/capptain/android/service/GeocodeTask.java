package com.evriza.capptain.android.service;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;

import com.evriza.capptain.Geolocation;

import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;

public class GeocodeTask extends AsyncTask<Location, Void, Geolocation>
{
  protected Geolocation doInBackground(Location[] paramArrayOfLocation)
  {
    Geolocation localGeolocation;
    // Returns null only for a missing or null location; otherwise a Geolocation, left empty when
    // no address is found or the lookup throws IOException.
    if (paramArrayOfLocation.length == 0)
    {
      localGeolocation = null;
    }
    else
    {
      Location localLocation = paramArrayOfLocation[0];
      if (localLocation == null)
      {
        localGeolocation = null;
      }
      else
      {
        double d1 = localLocation.getLatitude();
        double d2 = localLocation.getLongitude();
        localGeolocation = new Geolocation();
        // The English locale keeps country and region names the same whatever the device language.
        Geocoder localGeocoder = new Geocoder(ServiceContext.getContext(), Locale.ENGLISH);
        try
        {
          // Asks for at most one address.
          Iterator<Address> localIterator = localGeocoder.getFromLocation(d1, d2, 1).iterator();
          if (localIterator.hasNext())
          {
            Address localAddress = localIterator.next();
            localGeolocation.setCountryCode(localAddress.getCountryCode());
            localGeolocation.setCountryName(localAddress.getCountryName());
            localGeolocation.setRegion(localAddress.getAdminArea());
            localGeolocation.setLocality(localAddress.getLocality());
          }
        }
        catch (IOException localIOException)
        {
        }
      }
    }
    return localGeolocation;
  }
}
