package com.bralevik.common.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;

/**
 * A bag of static methods for retrieving and parsing location related information.
 */
public class LocationHelper {

    /**
     * Attempts to retrieve address information from a lat / lon pair.
     *
     * @param lat The latitude
     * @param lon The longitude
     * @return Address containing the address, or null
     */
    public static Address getAddressFromCoordinates(double lat, double lon) {
        // Locale.US keeps a point as the decimal separator in the query string.
        String googleAPIURL = String.format(Locale.US, "https://maps.googleapis.com/maps/api/geocode/json?latlng=%1$f,%2$f&sensor=true", lat, lon);

        // Returns null when the request fails.
        return fetchGoogleAddress(googleAPIURL);
    }

    /**
     * Uses the platform Geocoder with English output. Returns null on any failure or when there
     * are no results.
     */
    public static Address getAddress(Context context, double lat, double lon) {
        Address address = null;

        try {
            Geocoder geoCoder = new Geocoder(context, Locale.ENGLISH);
            // Only the single best match is requested.
            List<Address> addressList = geoCoder.getFromLocation(lat, lon, 1);

            if (addressList.size() > 0) {
                address = addressList.get(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return address;
    }

    public static Address getAddress(Context context, Location location) {
        if (location == null) {
            return null;
        }
        return getAddress(context, location.getLatitude(), location.getLongitude());
    }

    public static Address getAddress(Location location) {
        if (location == null) {
            return null;
        }
        return getAddressFromCoordinates(location.getLatitude(), location.getLongitude());
    }

    /**
     * Reads the whole body and parses it as a GoogleAPIAddress. Returns null on any network error.
     */
    private static Address fetchGoogleAddress(String urlString) {

        StringBuilder response = new StringBuilder();

        try {
            HttpURLConnection urlConn;
            InputStreamReader is;

            URL url = new URL(urlString);
            urlConn = (HttpURLConnection) url.openConnection();
            // Both the read and connect timeouts are 30 seconds.
            urlConn.setReadTimeout(30000);
            urlConn.setConnectTimeout(30000);
            urlConn.connect();

            is = new InputStreamReader(urlConn.getInputStream(), "UTF-8");
            int c;

            while (true) {
                c = is.read();
                if (c == -1) {
                    break;
                }
                // The body is read as UTF-8, so characters of several bytes come through intact.
                response.append((char) c);
            }
            is.close();
            urlConn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return new GoogleAPIAddress(Locale.US, response.toString());
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isNetworkEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Determines whether one Location reading is better than the current Location fix
     *
     * @param location            The new Location that you want to evaluate
     * @param currentBestLocation The current Location fix, to which you want to compare the new one
     */
    public static boolean isBetterLocation(Location location, Location currentBestLocation) {

        // Two minutes, in milliseconds, which is 120000.
        int TWO_MINUTES = 1000 * 60 * 2;

        // Any reading beats having none. A null candidate never beats an existing fix.
        if (currentBestLocation == null) {
            return true;
        } else if (location == null) {
            return false;
        }

        long timeDelta = location.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        boolean isNewer = timeDelta > 0;

        // A much newer reading wins, a much older one loses.
        if (isSignificantlyNewer) {
            return true;
        } else if (isSignificantlyOlder) {
            return false;
        }

        // Larger accuracy values mean a wider error radius. The difference is truncated to whole
        // metres, so a 0.5 m gain counts as equal.
        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());

        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        // More than 200 m worse.
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Check if the old and new location are from the same provider
        boolean isFromSameProvider = equalsNullable(location.getProvider(),
                currentBestLocation.getProvider());

        // Determine location quality using a combination of timeliness and accuracy
        if (isMoreAccurate) {
            return true;
        } else if (isNewer && !isLessAccurate) {
            // A newer reading at equal or better accuracy wins.
            return true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            // A newer reading that is at most 200 m worse wins only if it comes from the same
            // provider.
            return true;
        }
        return false;
    }

    /**
     * Compares two strings, either of which can be null
     *
     * @param thisString  the first string
     * @param otherString the second string
     */
    private static boolean equalsNullable(String thisString, String otherString) {
        // Two nulls count as equal.
        return (thisString == null) ? (otherString == null) : (thisString.equals(otherString));
    }

}
