/*
 * Feeds a spinner with every value returned by AlertSound.values(), in that order, and shows each
 * sound's name. The closed spinner and its open dropdown use different row layouts but the same
 * AlertSoundViewHolder. Each create method stores that holder as the view tag, and each bind
 * method reads it back before setting the text.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.model.alert.AlertSound;

public class AlertSoundSpinnerAdapter extends HolderArrayAdapter<AlertSound> {

    public AlertSoundSpinnerAdapter(Context context) {
        super(context, 0, AlertSound.values());
    }

    // ================================================
    // View generation
    // ================================================

    @Override
    public View createView(LayoutInflater inflater, int position, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_spinner, parent, false);
        view.setTag(new AlertSoundViewHolder(view));
        return view;
    }

    @Override
    public void bindView(Context context, View view, int position) {
        AlertSoundViewHolder holder = (AlertSoundViewHolder) view.getTag();
        holder.bind(getItem(position));
    }

    @Override
    public View createDropDownView(LayoutInflater inflater, int position, ViewGroup parent) {
        // Only the layout differs from createView; bindDropDownView relies on the holder tag set
        // here.
        View view = inflater.inflate(R.layout.item_spinner_dropdown, parent, false);
        view.setTag(new AlertSoundViewHolder(view));
        return view;
    }

    @Override
    public void bindDropDownView(Context context, View view, int position) {
        AlertSoundViewHolder holder = (AlertSoundViewHolder) view.getTag();
        holder.bind(getItem(position));
    }

}
