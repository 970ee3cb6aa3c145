// Stand-in for Google Maps' UiSettings (setters under the names the app's callers use; the app also
// names this type com.google.android.gms.maps.m, which cannot be the same Java type: that line has
// to name UiSettings). The plain renderer draws no controls, so the settings change nothing.
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    /** setZoomControlsEnabled */
    public void a(boolean enabled) {
    }

    /** setCompassEnabled */
    public void b(boolean enabled) {
    }

    /** setMyLocationButtonEnabled */
    public void c(boolean enabled) {
    }

    /** setScrollGesturesEnabled */
    public void d(boolean enabled) {
    }

    /** setZoomGesturesEnabled */
    public void e(boolean enabled) {
    }
}
