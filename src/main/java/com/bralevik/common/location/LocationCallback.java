package com.bralevik.common.location;

import android.location.Address;
import android.location.Location;

/**
 * Listener used to pass the location information returned by the CurrentLocationTracker back to the client.
 */
public interface LocationCallback {
    /**
     * Either argument can be null when no fix or no address was found.
     */
    void onLocation(Location location, Address address);

}
