// Stand-in for Google Maps' SupportMapFragment: a support fragment whose view is the plain renderer
// of its GoogleMap; the map exists once the view has been made (before that getMap() gives null).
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

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    public static SupportMapFragment newInstance(GoogleMapOptions options) {
        final SupportMapFragment fragment = new SupportMapFragment();
        final Bundle args = new Bundle();
        args.putBundle(KEY_OPTIONS, options.values);
        fragment.setArguments(args);
        return fragment;
    }

    public GoogleMap getMap() {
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
