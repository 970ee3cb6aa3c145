package au.gov.belleren.betterhealth.android.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocationReceiver extends BroadcastReceiver
{
	private LocationCallback callback;

	public LocationReceiver(final LocationCallback callback)
	{
		this.callback = callback;
	}

	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		// On failure the extras are not read at all.
		final boolean success = intent.getBooleanExtra("ExtraLocationSuccess", false);

		if (success)
		{
			final double latitude = intent.getDoubleExtra("ExtraLatitude", 0);
			final double longitude = intent.getDoubleExtra("ExtraLongitude", 0);
			final String suburb = intent.getStringExtra("ExtraSuburb");
			final String postcode = intent.getStringExtra("ExtraPostcode");

			callback.onLocationResolved(latitude, longitude, suburb, postcode);
		}
		else
		{
			callback.onLocationUnavailable();
		}
	}
}
