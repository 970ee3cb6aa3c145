// Stand-in for Google Maps' GoogleMapOptions (names as the app's callers use them): the settings a
// map fragment starts its map with, kept in a bundle that goes into the fragment's arguments. The
// plain renderer draws no controls, so only the camera is kept.
package com.google.android.gms.maps;

import android.os.Bundle;

import com.google.android.gms.maps.model.CameraPosition;

public final class GoogleMapOptions {

    static final String CAMERA = "camera";

    final Bundle values = new Bundle();

    /** compassEnabled */
    public GoogleMapOptions d(boolean enabled) {
        return this;
    }

    /** tiltGesturesEnabled */
    public GoogleMapOptions g(boolean enabled) {
        return this;
    }

    public GoogleMapOptions camera(CameraPosition camera) {
        values.putDoubleArray(CAMERA, new double[] {camera.target.a, camera.target.b, camera.zoom});
        return this;
    }
}
