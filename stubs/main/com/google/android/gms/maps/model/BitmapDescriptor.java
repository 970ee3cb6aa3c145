// Stand-in for Google Maps' model.BitmapDescriptor: the image a marker is drawn with.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    /** Drawable resource of the image. */
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
