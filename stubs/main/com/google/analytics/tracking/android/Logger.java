// Stand-in for Google Analytics v3's Logger (the app only reaches it through aj.d()): keeps the
// log level that governs the stand-in's own diagnostics.
package com.google.analytics.tracking.android;

public final class Logger {

    private ao logLevel = ao.INFO;

    Logger() {
    }

    /** setLogLevel */
    public void a(ao level) {
        logLevel = level;
    }

    boolean isLoggable(ao level) {
        return level.ordinal() >= logLevel.ordinal();
    }
}
