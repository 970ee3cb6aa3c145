// Stand-in for Google Analytics v3's Logger (the app only reaches it through aj.d()): the stand-in
// logs each hit at one level, so the level set changes nothing.
package com.google.analytics.tracking.android;

public final class Logger {

    Logger() {
    }

    /** setLogLevel */
    public void a(ao level) {
    }
}
