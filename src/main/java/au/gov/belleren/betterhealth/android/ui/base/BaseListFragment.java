/*
 * Gives list screens a sticky-header list built from a shared layout. Item clicks go to the
 * subclass, and the subclass supplies data through setListAdapter. listView is assigned only in
 * createView, so both adapter accessors must be called after the view is created.
 */
package au.gov.belleren.betterhealth.android.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.adapters.FactSheetListAdapter;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public abstract class BaseListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private StickyListHeadersListView listView;

    protected FactSheetListAdapter getListAdapter() {
        return (FactSheetListAdapter) listView.getAdapter();
    }

    protected void setListAdapter(FactSheetListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the view returned is attached to the container by the
        // fragment framework.
        View rootView = inflater.inflate(R.layout.layout_base_data_list, null);
        listView = (StickyListHeadersListView) rootView.findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        return rootView;
    }
}
