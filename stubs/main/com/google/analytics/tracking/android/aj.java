// Stand-in for Google Analytics v3's GoogleAnalytics (obfuscated name as the app's callers use it):
// hands out trackers that log each hit instead of sending it (the service can't be had).
package com.google.analytics.tracking.android;

import android.content.Context;

public final class aj {

    private static aj instance;

    private final Logger logger = new Logger();

    private aj() {
    }

    /** getInstance */
    public static synchronized aj a(Context context) {
        if (instance == null) {
            instance = new aj();
        }
        return instance;
    }

    /** getTracker */
    public az a(String trackingId) {
        return new az(trackingId);
    }

    /** setAppOptOut: the app only ever opts in. */
    public void a(boolean optOut) {
    }

    /** getLogger */
    public Logger d() {
        return logger;
    }
}
