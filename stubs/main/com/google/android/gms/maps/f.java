// Stand-in for Google Maps' GoogleMap.InfoWindowAdapter (obfuscated name as the app's callers use it).
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Marker;

public interface f {

    /** getInfoWindow: the whole window, or null for the map's frame around b(..). */
    View a(Marker marker);

    /** getInfoContents: the window's contents, or null for the map's own. */
    View b(Marker marker);
}
