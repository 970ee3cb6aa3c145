// Stand-in for Google Maps' UiSettings (setters under the names the app's callers use; the app also
// names this type com.google.android.gms.maps.m, which cannot be the same Java type: that line has
// to name UiSettings). The plain renderer keeps the settings; it draws no controls.
package com.google.android.gms.maps;

public final class UiSettings {

    boolean zoomControlsEnabled = true;
    boolean compassEnabled = true;
    boolean myLocationButtonEnabled = true;
    boolean scrollGesturesEnabled = true;
    boolean zoomGesturesEnabled = true;
    boolean tiltGesturesEnabled = true;

    UiSettings() {
    }

    /** setZoomControlsEnabled */
    public void a(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    /** setCompassEnabled */
    public void b(boolean enabled) {
        compassEnabled = enabled;
    }

    /** setMyLocationButtonEnabled */
    public void c(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    /** setScrollGesturesEnabled */
    public void d(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    /** setZoomGesturesEnabled */
    public void e(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }
}
