/*
 * Resolves one Location to an Address off the main thread and hands the result back to the owning
 * CurrentLocationTracker on the main thread. doInBackground runs geocodeLocation, and
 * onPostExecute passes its Address to onResult, which writes the tracker's address field and may
 * notify its listeners.
 */
package com.bralevik.common.location;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.os.AsyncTask;

/**
 * Performs geocoding in the background thread.
 */
class GeocodeTask extends AsyncTask<Location, Void, Address> {

    private Context context;
    final CurrentLocationTracker tracker;

    public GeocodeTask(CurrentLocationTracker owner, Context context) {
        super();
        this.tracker = owner;
        this.context = context;
    }

    protected Address geocodeLocation(Location... params) {
        // Only the first location given to execute is used, and the platform Geocoder is tried
        // first.
        Address address = LocationHelper.getAddress(context, params[0]);

        if (address == null) {
            // Falls back to the web geocoding request when the Geocoder gives nothing; a null
            // location yields null from both.
            address = LocationHelper.getAddress(params[0]);
        }

        return address;
    }

    protected void onResult(Address result) {
        tracker.logAddress(result);
        tracker.address = result;

        // The first result to arrive while pendingGeocode is set only stores the address and
        // clears the flag.
        if (tracker.pendingGeocode) {
            tracker.pendingGeocode = false;
            return;
        }

        // A tracker stopped, or timed out, before the address came has notified already.
        if (tracker.isRunning()) {
            tracker.notifyListeners();
        }
    }

    @Override
    protected Address doInBackground(Location... params) {
        return geocodeLocation(params);
    }

    @Override
    protected void onPostExecute(Address result) {
        onResult(result);
    }
}
