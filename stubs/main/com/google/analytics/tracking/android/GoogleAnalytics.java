// Stand-in for Google Analytics v3's GoogleAnalytics: hands out trackers that log each hit instead of sending it (the service can't be had).
package com.google.analytics.tracking.android;

import android.content.Context;

/**
 * setAppOptOut is ignored here; the real one stops sending hits while opted out.
 */
public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Logger logger = new Logger();

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker getTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    /** The app only ever opts in. */
    public void setAppOptOut(boolean optOut) {
    }

    public Logger getLogger() {
        return logger;
    }
}
