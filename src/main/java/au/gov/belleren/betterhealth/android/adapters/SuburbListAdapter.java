/*
 * Lists the suburbs chosen for alerts, taken from the alert settings at construction. Each row
 * shows the suburb and postcode with a remove button. The settings and change listener are kept
 * here for RemoveSuburbListener, which edits and saves the settings and then refreshes this
 * adapter.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.model.AlertSettings;
import au.gov.belleren.betterhealth.android.model.Suburb;

public class SuburbListAdapter extends HolderArrayAdapter<Suburb> {

    AlertSettings alertSettings;
    SuburbsChangedListener listener;

    public SuburbListAdapter(Context context, AlertSettings alertSettings,
                             SuburbsChangedListener listener) {

        super(context, 0, alertSettings.getAlertLocationList());
        this.alertSettings = alertSettings;
        this.listener = listener;
    }

    @Override
    public View createView(LayoutInflater inflater, int position, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_suburb, parent, false);
        view.setTag(new SuburbRowHolder(this, view));
        return view;
    }

    @Override
    public void bindView(Context context, View view, int position) {
        ((SuburbRowHolder) view.getTag()).bind(getItem(position));
    }

    /**
     * Rows are disabled for selection; only the close button inside each row responds to taps.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
