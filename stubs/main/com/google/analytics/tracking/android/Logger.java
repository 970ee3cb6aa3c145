// Stand-in for Google Analytics v3's Logger (the app only reaches it through GoogleAnalytics.getLogger()): the stand-in
// logs each hit at one level, so the level set changes nothing.
package com.google.analytics.tracking.android;

public final class Logger {

    public enum LogLevel {
        INFO, ERROR
    }

    Logger() {
    }

    public void setLogLevel(LogLevel level) {
    }
}
