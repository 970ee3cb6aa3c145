// Stand-in for Google Maps' CameraUpdateFactory (also served under its obfuscated name b).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate(current -> new CameraPosition(target, current.zoom));
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate(current -> new CameraPosition(target, zoom));
    }

    /** The plain renderer draws no tiles, so bounds give their centre and the zoom stays. */
    static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int paddingPx) {
        return new CameraUpdate(current -> new CameraPosition(new LatLng((bounds.southwest.a + bounds.northeast.a) / 2,
                (bounds.southwest.b + bounds.northeast.b) / 2), current.zoom));
    }
}
