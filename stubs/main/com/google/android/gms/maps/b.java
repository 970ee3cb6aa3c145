// Stand-in for Google Maps' CameraUpdateFactory under its obfuscated name, as the app's callers use it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class b {

    private b() {
    }

    /** newLatLngBounds */
    public static CameraUpdate a(LatLngBounds bounds, int paddingPx) {
        return CameraUpdateFactory.newLatLngBounds(bounds, paddingPx);
    }
}
