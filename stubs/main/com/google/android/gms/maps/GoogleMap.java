// Stand-in for Google Maps' GoogleMap, a plain renderer: it keeps the camera, markers and listeners and shows
// them in the map fragment's view as text rows. Tapping a titled marker opens its info window
// (from the info window adapter) below it; tapping the window calls the info window listener.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class GoogleMap {

    public interface InfoWindowAdapter {

        /** The whole window, or null for the map's frame around getInfoContents(..). */
        View getInfoWindow(Marker marker);

        /** The window's contents, or null for the map's own. */
        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0);
    private boolean myLocationEnabled;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private Marker infoWindowMarker;
    private LinearLayout view;

    GoogleMap(Bundle options) {
        if (options != null) {
            final double[] start = options.getDoubleArray(GoogleMapOptions.CAMERA);
            if (start != null) {
                camera = new CameraPosition(new LatLng(start[0], start[1]), (float) start[2]);
            }
        }
    }

    /** Shows the map in the given (new) view of its fragment. */
    void attach(LinearLayout view) {
        this.view = view;
        render();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        render();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.change.apply(camera);
        render();
    }

    /** The plain renderer has no animation, so the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void clear() {
        markers.clear();
        infoWindowMarker = null;
        render();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options);
        markers.add(marker);
        render();
        return marker;
    }

    private void render() {
        if (view == null) {
            return;
        }
        view.removeAllViews();
        final TextView cameraRow = new TextView(view.getContext());
        cameraRow.setText(String.format(Locale.US, "Map at %.5f, %.5f, zoom %.1f%s", camera.target.latitude,
                camera.target.longitude, camera.zoom, myLocationEnabled ? ", my location shown" : ""));
        view.addView(cameraRow);
        for (final Marker marker : markers) {
            final TextView row = new TextView(view.getContext());
            row.setText(marker.getTitle() != null ? marker.getTitle()
                    : String.format(Locale.US, "%.5f, %.5f", marker.getPosition().latitude, marker.getPosition().longitude));
            if (marker.icon() != null) {
                row.setCompoundDrawablesWithIntrinsicBounds(marker.icon().resourceId, 0, 0, 0);
            }
            row.setOnClickListener(v -> {
                // A tap here only opens the info window and leaves the camera where it is, while a
                // default marker tap in Google Maps also moves the camera to the marker.
                if (marker.getTitle() != null) {
                    infoWindowMarker = marker;
                    render();
                }
            });
            view.addView(row);
            if (marker == infoWindowMarker) {
                view.addView(infoWindow(marker));
            }
        }
    }

    private View infoWindow(final Marker marker) {
        View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        // Contents from getInfoContents are shown bare here, while Google Maps puts them inside
        // its default window frame.
        if (window == null && infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null) {
            final TextView text = new TextView(view.getContext());
            text.setText(marker.getSnippet() != null ? marker.getTitle() + "\n" + marker.getSnippet() : marker.getTitle());
            window = text;
        }
        if (window.getParent() != null) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        // This replaces any click listener the adapter set on the view, which stays live; Google
        // Maps draws the window as a still image, so listeners inside it never run.
        window.setOnClickListener(v -> {
            if (infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        return window;
    }
}
