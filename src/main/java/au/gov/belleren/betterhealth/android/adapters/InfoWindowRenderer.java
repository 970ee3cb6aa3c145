package au.gov.belleren.betterhealth.android.adapters;

import android.view.View;

/**
 * Lets the screen owning the map fill in the info window for a marker.
 */
public interface InfoWindowRenderer {

    /**
     * Customises the services map info window view for the given marker.
     * 
     * @param marker The selected map marker.
     * @param view The info window's view.
     */
    void bindInfoWindow(com.google.android.gms.maps.model.Marker marker, View view);

}
