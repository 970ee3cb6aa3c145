// Stand-in for Google Analytics v3's Tracker: each hit is logged
// (tag "GAv3") with its tracking id, instead of being sent to the service.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class Tracker {

    private static final String TAG = "GAv3";

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> hit) {
        final Map<String, String> fields = new TreeMap<String, String>(hit);
        fields.put("&tid", trackingId);
        Log.i(TAG, "hit " + fields);
    }
}
