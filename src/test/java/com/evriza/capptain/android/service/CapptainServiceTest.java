/*
 * These Robolectric tests cover CapptainService: GPS events driving location reports, geocoded
 * addresses turned into Geolocation fields, and the platform connection made on creation. Two
 * custom shadows fix the geocoder's answer and capture the GPS status listener. The service's
 * results are read back from ConnectionManager's public collections.
 */
package com.evriza.capptain.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;

import com.evriza.capptain.Geolocation;
import com.norlanex.roadchallenge.TestHost;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

public class CapptainServiceTest extends TestHost {

	/** The geocoding host: every Geocoder answers these addresses. */
	@Implements(Geocoder.class)
	public static class GeocodingHost {
		/**
		 * Static so tests can set it before the service builds its Geocoder; coordinates and
		 * maxResults are ignored.
		 */
		static List<Address> addresses = new ArrayList<Address>();

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return addresses;
		}
	}

	/**
	 * The device's GPS status, as it answers an app that targets SDK 30; Robolectric's refuses the
	 * listener at SDK 31 and up whatever the target.
	 */
	@Implements(LocationManager.class)
	public static class GpsHost extends ShadowLocationManager {
		static GpsStatus.Listener listener;

		@Implementation
		@Override
		protected boolean addGpsStatusListener(GpsStatus.Listener gpsListener) {
			// Keeps the listener so the test can fire GPS events at it directly; true reports it
			// was added.
			listener = gpsListener;
			return true;
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();

	private static Location location(String provider, double latitude) {
		Location location = new Location(provider);
		location.setLatitude(latitude);
		// Longitude is fixed, so fixes differ only by latitude.
		location.setLongitude(2.0);
		return location;
	}

	private static Object sentLocation() {
		Intent sent = nextStartedService(CapptainService.ON_LOCATION_CHANGED);
		// The location extra of the next location-change start, or null when none.
		return sent == null ? null : sent.getParcelableExtra("location");
	}

	@Test
	@Config(shadows = GpsHost.class)
	public void gpsFixesMovedTenMetresAreSentAndTheNetworkLocationWhenGpsStops() {
		// Fine location must be granted or onCreate registers no GPS listener.
		shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
		Robolectric.buildService(CapptainService.class).create();
		ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService("location"));
		GpsStatus.Listener listener = GpsHost.listener;

		Location fix = location("gps", 48.0);
		locations.setLastKnownLocation("gps", fix);
		// The first fix sends the last known GPS location.
		listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_FIRST_FIX);
		assertEquals(fix, sentLocation());

		// 0.00005 degrees of latitude is about 5.6 m, under ten metres, so nothing is sent after a
		// minute.
		locations.setLastKnownLocation("gps", location("gps", 48.00005));
		// Advances the main looper clock by 60 seconds so timed work there runs.
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertNull(sentLocation());

		// 0.0002 degrees is about 22 m from the fix sent at 48.0, so this one goes out.
		Location moved = location("gps", 48.0002);
		locations.setLastKnownLocation("gps", moved);
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertEquals(moved, sentLocation());

		Location network = location("network", 47.0);
		locations.setLastKnownLocation("network", network);
		// When GPS stops the last network location is sent instead.
		listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_STOPPED);
		assertEquals(network, sentLocation());
	}

	private Geolocation reported() throws Exception {
		ConnectionManager.locations.clear();
		Intent changed = new Intent(app, CapptainService.class).setAction(app.getPackageName() + CapptainService.ON_LOCATION_CHANGED)
				.putExtra("location", location("gps", 48.85));
		Robolectric.buildService(CapptainService.class, changed).create().startCommand(0, 1);
		// The report arrives asynchronously, so the test polls for up to 5000 ms.
		waitFor("the report", 5000, () -> !ConnectionManager.locations.isEmpty());
		return ConnectionManager.locations.get(0);
	}

	@Test
	@Config(shadows = GeocodingHost.class)
	public void aLocationIsReportedWithTheGeocodersAddressOrEmpty() throws Exception {
		Address address = new Address(Locale.ENGLISH);
		address.setCountryCode("FR");
		address.setCountryName("France");
		// The admin area is expected back as the region.
		address.setAdminArea("Ile-de-France");
		address.setLocality("Paris");
		GeocodingHost.addresses = List.of(address);
		Geolocation geolocation = reported();
		assertEquals("FR", geolocation.getCountryCode());
		assertEquals("France", geolocation.getCountryName());
		assertEquals("Ile-de-France", geolocation.getRegion());
		assertEquals("Paris", geolocation.getLocality());

		// No address still yields a report, with its country code and locality null.
		GeocodingHost.addresses = List.of();
		geolocation = reported();
		assertNull(geolocation.getCountryCode());
		assertNull(geolocation.getLocality());
	}

	@Test
	public void theServiceConnectsTheAppIdAndAKeyWithoutConfigDropsOut() throws Exception {
		Robolectric.buildService(CapptainService.class).create();
		waitFor("the address", 5000, () -> ConnectionManager.addresses.containsKey("roadchallenge"));
		// The address joins the app ID, the platform host and the package name.
		assertEquals("roadchallenge@platform.capptain.example/com.norlanex.roadchallenge",
				ConnectionManager.addresses.get("roadchallenge"));
		// Once connected, the app ID is no longer pending.
		assertFalse(ConnectionManager.pendingKeys.contains("roadchallenge"));

		ConnectionManager.connect("stranger");
		// An app ID with no configuration leaves the pending set without getting an address;
		// idling first lets any main-thread post run.
		waitFor("the key to drop out", 5000, () -> !ConnectionManager.pendingKeys.contains("stranger"));
		ShadowLooper.idleMainLooper();
		assertFalse(ConnectionManager.addresses.containsKey("stranger"));
	}
}
