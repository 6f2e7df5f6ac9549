/*
 * Reverse-geocodes the first given location on a background thread into a Geolocation holding
 * English-language country code, country name, admin area as region, and locality.
 */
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
  protected Geolocation doInBackground(Location[] locations)
  {
    Geolocation geolocation;
    // An empty array or a null first element gives a null result, not an empty Geolocation.
    if (locations.length == 0)
    {
      geolocation = null;
    }
    else
    {
      Location location = locations[0];
      if (location == null)
      {
        geolocation = null;
      }
      else
      {
        // Created before the lookup, so an IOException or no match still returns an empty
        // Geolocation instead of null.
        geolocation = new Geolocation();
        Geocoder geocoder = new Geocoder(ServiceContext.getContext(), Locale.ENGLISH);
        try
        {
          // Asks for at most one match, so only the nearest address fills the fields.
          Iterator<Address> iterator = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1).iterator();
          if (iterator.hasNext())
          {
            Address address = iterator.next();
            geolocation.setCountryCode(address.getCountryCode());
            geolocation.setCountryName(address.getCountryName());
            geolocation.setRegion(address.getAdminArea());
            geolocation.setLocality(address.getLocality());
          }
        }
        catch (IOException e)
        {
        }
      }
    }
    return geolocation;
  }
}
