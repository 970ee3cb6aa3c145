// Stand-in for Google Analytics v3's Logger.LogLevel (obfuscated name as the app's callers use it).
package com.google.analytics.tracking.android;

public enum ao {
    INFO, ERROR
}
