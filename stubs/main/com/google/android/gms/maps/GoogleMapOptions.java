// Stand-in for Google Maps' GoogleMapOptions: the settings a
// map fragment starts its map with, kept in a bundle that goes into the fragment's arguments. The
// plain renderer draws no controls, so only the camera is kept.
package com.google.android.gms.maps;

import android.os.Bundle;

import com.google.android.gms.maps.model.CameraPosition;

public final class GoogleMapOptions {

    static final String CAMERA = "camera";

    final Bundle values = new Bundle();

    public GoogleMapOptions compassEnabled(boolean enabled) {
        return this;
    }

    public GoogleMapOptions tiltGesturesEnabled(boolean enabled) {
        return this;
    }

    public GoogleMapOptions camera(CameraPosition camera) {
        values.putDoubleArray(CAMERA, new double[] {camera.target.latitude, camera.target.longitude, camera.zoom});
        return this;
    }
}
