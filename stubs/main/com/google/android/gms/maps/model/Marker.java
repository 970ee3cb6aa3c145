// Stand-in for Google Maps' model.Marker (members under the names the app's callers use), a marker
// that a GoogleMap keeps. The app also names this type com.google.android.gms.maps.model.d, which
// cannot be the same Java type: those lines have to name Marker.
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
    }

    /** getPosition */
    public LatLng a() {
        return position;
    }

    /** getTitle */
    public String b() {
        return title;
    }

    /** getSnippet */
    public String c() {
        return snippet;
    }

    /** The icon, null for the default one. */
    public BitmapDescriptor icon() {
        return icon;
    }
}
