/*
 * Gives map helpers: a great-circle distance in kilometres, setup of a map from its fragment, and
 * a camera move that fits all markers on screen.
 */
package au.gov.belleren.betterhealth.android.helper;

import android.util.Log;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.Map;

public class MapUtils
{
	private static final String TAG = MapUtils.class.getSimpleName();

	/**
	 * Converts degrees to radians; 180 gives pi.
	 */
	private static double toRadians(final double angle)
	{
		return angle * (Math.PI / 180);
	}

	/**
	 * Degrees in, kilometres out: (0,0) to (0,1) gives dLon 0.01745 rad, a about 7.6e-5, d
	 * 0.01745, and about 111.2 km.
	 */
	public static double haversineDistance(final double lat1, final double lon1, final double lat2, final double lon2)
	{
		final double R = 6371; // Radius of the earth in km
		final double dLat = toRadians(lat2 - lat1);
		final double dLon = toRadians(lon2 - lon1);

		// a is the square of half the chord length between the points on a unit sphere.
		final double a =
			Math.sin(dLat / 2) * Math.sin(dLat / 2) +
			Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2)) *
			Math.sin(dLon / 2) * Math.sin(dLon / 2);

		// atan2 stays accurate for near and for opposite points, where asin of the root of a would
		// lose precision.
		final double d = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

		return d * R; // Distance in km
	}

	/**
	 * Initialise an instance of a map fragment.
	 *
	 * @return the map initialised,
	 * 	null if it didn't initialise
	 */
	public static GoogleMap initMap(final SupportMapFragment mapFragment)
	{
		// Returns null when the map is not ready yet, which callers must check.
		final GoogleMap map = mapFragment.getMap();

		if (map == null)
		{
			Log.e(TAG, "No map obtained from the map fragment");
		}
		else
		{
			// enable the map's location and control settings
			map.setMyLocationEnabled(true);
			UiSettings settings = map.getUiSettings();
			settings.setCompassEnabled(true);
			settings.setScrollGesturesEnabled(true);
		}

		return map;
	}

	/**
	 * Only the map keys are used; the string values do not matter here.
	 */
	public static void zoomToMarkers(final GoogleMap map, final Map<com.google.android.gms.maps.model.Marker, String> markerData)
	{
		if (map == null)
		{
			Log.e(TAG, "map is null, can't zoom for markers");
		}
		else
		{
			// Start values are inverted so the first marker sets every bound.
			double maxLat = -85;
			double minLat = 85;

			double maxLon = -180;
			double minLon = 180;

			for (Map.Entry<com.google.android.gms.maps.model.Marker, String> marker : markerData.entrySet())
			{
				final double markerLat = marker.getKey().getPosition().latitude;
				final double markerLon = marker.getKey().getPosition().longitude;

				// The negated checks also update on equal values.
				if (!(minLon < markerLon)) minLon = markerLon;
				if (!(maxLon > markerLon)) maxLon = markerLon;

				if (!(minLat < markerLat)) minLat = markerLat;
				maxLat = maxLat > markerLat ? maxLat : markerLat;
			}

			// One marker, no markers, or markers sharing a latitude or longitude give a bound with
			// no width, so the camera does not move.
			if (minLon < maxLon && minLat < maxLat)
			{
				LatLngBounds bounds = new LatLngBounds(new LatLng(minLat, minLon), new LatLng(maxLat, maxLon));
				try
				{
					// move the camera to show all markers, with padding
					map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, 75));
				}
				catch (Throwable e)
				{
					e.printStackTrace();
				}
			}
		}
	}
}
