package com.bralevik.common.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.bralevik.common.logging.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses LocationManager to listen for GPS / Network locations and does geocoding.
 */
@SuppressLint("HandlerLeak")
public class CurrentLocationTracker implements LocationListener {

    private static boolean enableLogging = true;
    private Location lastLocation;
    Address address;
    /**
     * Timeout in seconds. Zero or less means no timeout.
     */
    private int timeoutSeconds = -1;
    /**
     * Accuracy in metres that a fix must beat to finish. Zero or less accepts the first better
     * fix.
     */
    private int minAccuracy = -1;
    /**
     * When true, a good fix triggers a fresh geocode before notifying. It is never changed within
     * this class.
     */
    private boolean singleShot = true;
    private boolean running = false;

    /**
     * Set while the geocode task started by start() is pending; its result is stored without notifying the listeners.
     */
    boolean pendingGeocode = false;

    private LocationManager locationManager;
    private Context context;
    private Handler handler = new LocationHandler(this);
    private ArrayList<LocationCallback> listeners = new ArrayList<LocationCallback>();

    void logAddress(Address address) {
        if (!enableLogging || address == null) {
            return;
        }
        // Logs address lines 0, 1 and 3.
        Log.d("OMCurrentLocationService",
                String.format("Address: %1$s, %2$s, %3$s",
                        address.getAddressLine(0),
                        address.getAddressLine(1),
                        address.getAddressLine(3)
                ));
    }

    private void logLocation(Location location) {
        if (!enableLogging || location == null) {
            return;
        }

        Log.d("OMCurrentLocationService", String.format("Location (lat,lon): %1$f, %2$f  Accuracy: %3$b (%4$f)", location.getLatitude(), location.getLongitude(),
                location.hasAccuracy(), location.getAccuracy()));
    }

    public static void setLogging(boolean logging) {
        enableLogging = logging;
    }

    void notifyListeners() {

        logLocation(lastLocation);
        logAddress(address);

        // Stops updates and the timeout before the callbacks run, so a callback may call start()
        // again.
        stop();

        // Notify callback.
        for (LocationCallback callback : listeners) {
            try {
                callback.onLocation(lastLocation, address);
            } catch (Exception ex) {
                // No op
            }
        }

    }

    public void setTimeout(int seconds) {
        timeoutSeconds = seconds;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * @param context  The context using the library.
     * @param listener A LocationCallback object which receives the result once the async calls have completed.
     */
    public CurrentLocationTracker(Context context, LocationCallback listener) {
        listeners.add(listener);
        this.context = context;
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void start() {

        // Calling start() again while running does nothing.
        if (running) {
            return;
        }

        // The first geocode result only stores the address. The listeners are notified later by a
        // better fix or by the timeout.
        pendingGeocode = true;
        running = true;

        List<String> providers = locationManager.getAllProviders();
        // The previous fix takes part in the comparison, so a restart never goes back to an older
        // fix.
        Location bestLocation = lastLocation, location;

        for (String provider : providers) {
            location = locationManager.getLastKnownLocation(provider);
            if (LocationHelper.isBetterLocation(location, bestLocation)) {
                bestLocation = location;
            }
        }

        lastLocation = bestLocation;

        logLocation(lastLocation);

        // Without a network connection, a single-shot run reports the cached fix and its address
        // immediately.
        if (singleShot && !NetworkUtils.isConnected(context)) {
            notifyListeners();
            return;
        } else if (!LocationHelper.isNetworkEnabled(context) && !LocationHelper.isGpsEnabled(context)) {
            notifyListeners();
            return;
        }

        // First launch a geocode task with whatever location we have at the moment.
        GeocodeTask task = new GeocodeTask(this, context);
        task.execute(lastLocation);

        // Then wait for a better location.
        for (String provider : providers) {
            // A minimum time and distance of zero deliver every update.
            locationManager.requestLocationUpdates(provider, 0, 0, this);
        }

        // Set a timeout if the system can't locate us.
        if (timeoutSeconds > 0) {
            // Message 0 fires notifyListeners() through LocationHandler, using whatever fix and
            // address are held.
            handler.sendEmptyMessageDelayed(0, timeoutSeconds * 1000);
        }
    }

    public void stop() {
        running = false;
        // Cancels any pending timeout, so a stopped tracker does not notify.
        handler.removeMessages(0);
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (enableLogging) {
            Log.d("OMCurrentLocationService", "onLocationChanged:");
            logLocation(location);
        }

        // Readings that are not better than the current fix are ignored.
        if (!LocationHelper.isBetterLocation(location, lastLocation)) {
            return;
        }

        lastLocation = location;

        // Notify the listener if the location satisfies the minimum accuracy.
        boolean done = false;
        if (minAccuracy > 0) {
            // Requires a reported accuracy strictly below minAccuracy.
            done = (location.hasAccuracy() && location.getAccuracy() < minAccuracy);
        } else {
            done = true;
        }

        if (done) {
            if (singleShot) {
                // Updates and the timeout stop before geocoding. The listeners are notified from
                // GeocodeTask once the address arrives.
                locationManager.removeUpdates(this);
                handler.removeMessages(0);

                // Now that we have the coordinates, do the hard work and get the address.
                GeocodeTask task = new GeocodeTask(this, context);
                task.execute(lastLocation);

            } else {
                // The listeners receive the address from the most recent completed geocode.
                notifyListeners();
            }
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
        // No op.
    }

    @Override
    public void onProviderEnabled(String s) {
        // No op.
    }

    @Override
    public void onProviderDisabled(String s) {
        // No op.
    }

}
