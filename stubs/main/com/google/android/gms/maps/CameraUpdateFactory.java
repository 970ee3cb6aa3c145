// Stand-in for Google Maps' CameraUpdateFactory (also served under its obfuscated name b).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate((current, width, height, density) -> new CameraPosition(target, current.zoom));
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate((current, width, height, density) -> new CameraPosition(target, zoom));
    }

    /**
     * Centres the bounds and takes the closest zoom at which they fit inside the map view less the
     * padding (Mercator world of 256dp at zoom 0). Like the real map, it needs the view laid out.
     */
    static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int paddingPx) {
        return new CameraUpdate((current, width, height, density) -> {
            if (width <= 2 * paddingPx || height <= 2 * paddingPx) {
                throw new IllegalStateException("Map size can't be 0. Layout has not yet occurred for the map view.");
            }
            final double south = mercatorY(bounds.southwest.a);
            final double north = mercatorY(bounds.northeast.a);
            final double lngSpan = (bounds.northeast.b - bounds.southwest.b) / 360;
            final double latSpan = (north - south) / (2 * Math.PI);
            final double world = 256 * density;
            final double zoomX = log2((width - 2 * paddingPx) / (world * Math.max(lngSpan, 1e-9)));
            final double zoomY = log2((height - 2 * paddingPx) / (world * Math.max(latSpan, 1e-9)));
            final LatLng centre = new LatLng(Math.toDegrees(Math.atan(Math.sinh((south + north) / 2))),
                    (bounds.southwest.b + bounds.northeast.b) / 2);
            return new CameraPosition(centre, (float) Math.max(0, Math.min(21, Math.min(zoomX, zoomY))));
        });
    }

    private static double mercatorY(double latitude) {
        final double rad = Math.toRadians(latitude);
        return Math.log(Math.tan(Math.PI / 4 + rad / 2));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
