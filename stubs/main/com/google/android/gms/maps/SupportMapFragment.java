// Stand-in for Google Maps' SupportMapFragment (members under the names the app's callers use): a
// support fragment whose view is the plain renderer of its GoogleMap; the map exists once the view
// has been made (before that N() gives null, as the real getMap() did).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class SupportMapFragment extends Fragment {

    private static final String KEY_OPTIONS = "MapOptions";

    private GoogleMap map;

    /** newInstance */
    public static SupportMapFragment a() {
        return new SupportMapFragment();
    }

    public static SupportMapFragment newInstance(GoogleMapOptions options) {
        final SupportMapFragment fragment = new SupportMapFragment();
        final Bundle args = new Bundle();
        args.putBundle(KEY_OPTIONS, options.values);
        fragment.setArguments(args);
        return fragment;
    }

    /** getMap */
    public GoogleMap N() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (map == null) {
            map = new GoogleMap(getArguments() != null ? getArguments().getBundle(KEY_OPTIONS) : null);
        }
        final ScrollView view = new ScrollView(inflater.getContext());
        final LinearLayout content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        view.addView(content);
        map.attach(content);
        return view;
    }
}
