/*
 * Gets the current location and address from a tracker and broadcasts them inside the app, where a
 * LocationReceiver registered through registerLocationReceiver turns them back into callbacks. The
 * last position is kept so a lookup that yields no address can repeat it.
 */
package au.gov.belleren.betterhealth.android.helper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Location;

import com.bralevik.common.location.LocationCallback;
import com.bralevik.common.location.CurrentLocationTracker;
import com.bralevik.common.logging.FileLogger;

public class LocationProvider implements LocationCallback
{
	private static final String TAG = LocationProvider.class.getSimpleName();

	private android.support.v4.content.LocalBroadcastManager localBroadcastManager;
	/**
	 * Tracker that calls onLocation when a fix arrives; it is stopped before each restart and
	 * after each result.
	 */
	private CurrentLocationTracker locationManager;

	private String suburb;
	private String postcode;
	/**
	 * Zero until a result arrives, and zero counts as no location.
	 */
	private double latitude;
	private double longitude;

	/**
	 * Uses a 30 timeout and turns tracker logging off for every tracker.
	 */
	public LocationProvider(final Context context)
	{
		localBroadcastManager = android.support.v4.content.LocalBroadcastManager.getInstance(context);
		locationManager = new CurrentLocationTracker(context, this);

		// raise the location timeout
		locationManager.setTimeout(30);

		// Starting at zero makes a repeat broadcast before any fix report failure.
		latitude = 0;
		longitude = 0;
		suburb = null;
		postcode = null;

		// turn off location logging
		CurrentLocationTracker.setLogging(false);
	}

	/**
	 * Uses the same action string the provider broadcasts, and the caller keeps the returned
	 * manager to unregister later.
	 */
	public static android.support.v4.content.LocalBroadcastManager registerLocationReceiver(final Context context, final LocationReceiver locationReceiver)
	{
		final android.support.v4.content.LocalBroadcastManager localBroadcastManager = android.support.v4.content.LocalBroadcastManager.getInstance(context);
		localBroadcastManager.registerReceiver(locationReceiver, new IntentFilter("ActionLocationAvailable"));
		return localBroadcastManager;
	}

	/**
	 * Notify all listeners of the location, or that it could not be obtained
	 */
	private void onLocationResolved(final double latitude, final double longitude, final String suburb, final String postcode)
	{
		// Both coordinates must be non-zero: (0, 151.2) is reported as unavailable though it is a
		// real point.
		final boolean locationAvailable = (latitude != 0 && longitude != 0);

		this.latitude = latitude;
		this.longitude = longitude;
		this.suburb = suburb;
		this.postcode = postcode;

		if (locationAvailable)
		{
			FileLogger.debug(TAG, "Location: " + latitude + " " + longitude);
		}
		else
		{
			FileLogger.debug(TAG, "Could not obtain location");
		}

		// The action and extra keys must match LocationReceiver and the filter in
		// registerLocationReceiver.
		final Intent intent = new Intent("ActionLocationAvailable");
		intent.putExtra("ExtraLocationSuccess", locationAvailable);
		intent.putExtra("ExtraLatitude", latitude);
		intent.putExtra("ExtraLongitude", longitude);
		intent.putExtra("ExtraSuburb", suburb);
		intent.putExtra("ExtraPostcode", postcode);

		// Delivered only to receivers in this app through the local broadcast manager.
		localBroadcastManager.sendBroadcast(intent);
	}

	/**
	 * Resends the stored values, so after an earlier success it reports success again with the old
	 * position.
	 */
	private void notifyLastLocation()
	{
		onLocationResolved(latitude, longitude, suburb, postcode);
	}

	/**
	 * A running lookup is stopped first so start begins a fresh one with the timeout reset to 30.
	 */
	public void refreshLocation()
	{
		if (locationManager.isRunning())
		{
			locationManager.stop();
		}

		locationManager.setTimeout(30);
		locationManager.start();
	}

	@Override
	public void onLocation(final Location location, final Address address)
	{
		// we need the location manager to disconnect
		locationManager.stop();

		boolean addressAvailable = address != null;

		if (!addressAvailable)
		{
			// With no address the tracker's location is not used, and the last stored values are
			// resent.
			notifyLastLocation();
		}
		else
		{
			// The position is taken from the address rather than from the location object.
			final double latitude = address.getLatitude();
			final double longitude = address.getLongitude();

			final String suburb = address.getLocality();
			final String postcode = address.getPostalCode();

			onLocationResolved(latitude, longitude, suburb, postcode);
		}
	}

}
