/*
 * Supplies the services map's info window. It inflates one view up front, then for each marker it
 * lets the renderer fill that same view and returns it.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import au.gov.belleren.betterhealth.android.R;

public class ServicesMapInfoWindowAdapter implements com.google.android.gms.maps.GoogleMap.InfoWindowAdapter {

    private InfoWindowRenderer listener;
    private final View infoWindowView;

    public ServicesMapInfoWindowAdapter(Context context, InfoWindowRenderer listener) {
        this.listener = listener;

        LayoutInflater inflater = LayoutInflater.from(context);
        infoWindowView = inflater.inflate(R.layout.view_services_map_infowindow, null);
    }

    @Override
    public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
        listener.bindInfoWindow(marker, infoWindowView);
        return infoWindowView;
    }

    @Override
    public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
        // getInfoWindow always returns a view, so the map uses that view for the whole window
        // rather than these contents.
        return null;
    }

}
