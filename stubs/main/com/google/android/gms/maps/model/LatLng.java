// Stand-in for Google Maps' model.LatLng: the app reads the coordinates under both spellings,
// latitude/longitude and the obfuscated a/b, so each is kept under both.
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;
    /** latitude */
    public final double a;
    /** longitude */
    public final double b;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.a = latitude;
        this.b = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + a + "," + b + ")";
    }
}
