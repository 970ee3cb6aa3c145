// Stand-in for Google Maps' GoogleMap (members under the names the app's callers use; the app also
// names this type com.google.android.gms.maps.c, which cannot be the same Java type: those lines
// have to name GoogleMap). A plain renderer: it keeps the camera, markers and listeners and shows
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

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0);
    private boolean myLocationEnabled;
    private f infoWindowAdapter;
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

    /** setMyLocationEnabled */
    public void a(boolean enabled) {
        myLocationEnabled = enabled;
        render();
    }

    /** getUiSettings */
    public UiSettings c() {
        return uiSettings;
    }

    /** moveCamera */
    public void a(CameraUpdate update) {
        camera = update.change.apply(camera);
        render();
    }

    /** animateCamera: the plain renderer has no animation, so the camera moves at once. */
    public void b(CameraUpdate update) {
        a(update);
    }

    /** clear */
    public void b() {
        markers.clear();
        infoWindowMarker = null;
        render();
    }

    /** setInfoWindowAdapter */
    public void a(f adapter) {
        infoWindowAdapter = adapter;
    }

    /** setOnInfoWindowClickListener */
    public void a(OnInfoWindowClickListener listener) {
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
        cameraRow.setText(String.format(Locale.US, "Map at %.5f, %.5f, zoom %.1f%s", camera.target.a,
                camera.target.b, camera.zoom, myLocationEnabled ? ", my location shown" : ""));
        view.addView(cameraRow);
        for (final Marker marker : markers) {
            final TextView row = new TextView(view.getContext());
            row.setText(marker.b() != null ? marker.b()
                    : String.format(Locale.US, "%.5f, %.5f", marker.a().a, marker.a().b));
            if (marker.icon() != null) {
                row.setCompoundDrawablesWithIntrinsicBounds(marker.icon().resourceId, 0, 0, 0);
            }
            row.setOnClickListener(v -> {
                if (marker.b() != null) {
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
        View window = infoWindowAdapter != null ? infoWindowAdapter.a(marker) : null;
        if (window == null && infoWindowAdapter != null) {
            window = infoWindowAdapter.b(marker);
        }
        if (window == null) {
            final TextView text = new TextView(view.getContext());
            text.setText(marker.c() != null ? marker.b() + "\n" + marker.c() : marker.b());
            window = text;
        }
        if (window.getParent() != null) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        window.setOnClickListener(v -> {
            if (infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        return window;
    }
}
