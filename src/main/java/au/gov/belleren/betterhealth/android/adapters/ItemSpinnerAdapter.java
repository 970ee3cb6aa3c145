/*
 * Feeds a spinner with the given OptionItem list and shows each item's title. The closed spinner
 * and its dropdown inflate different row layouts, but both attach an ItemSpinnerViewHolder as the
 * view tag. The bind methods cast that tag back, so they need views made by one of the create
 * methods.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.gov.belleren.betterhealth.android.R;

import java.util.List;

public class ItemSpinnerAdapter extends HolderArrayAdapter<OptionItem> {

    public ItemSpinnerAdapter(Context context, List<OptionItem> items) {
        super(context, 0, items);
    }

    // ================================================
    // View generation
    // ================================================

    @Override
    public View createView(LayoutInflater inflater, int position, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_spinner, parent, false);
        view.setTag(new ItemSpinnerViewHolder(view));
        return view;
    }

    @Override
    public void bindView(Context context, View view, int position) {
        ItemSpinnerViewHolder holder = (ItemSpinnerViewHolder) view.getTag();
        holder.bind(getItem(position));
    }

    @Override
    public View createDropDownView(LayoutInflater inflater, int position, ViewGroup parent) {
        // Dropdown rows differ from the closed spinner's row only in layout.
        View view = inflater.inflate(R.layout.item_spinner_dropdown, parent, false);
        view.setTag(new ItemSpinnerViewHolder(view));
        return view;
    }

    @Override
    public void bindDropDownView(Context context, View view, int position) {
        ItemSpinnerViewHolder holder = (ItemSpinnerViewHolder) view.getTag();
        holder.bind(getItem(position));
    }

}
