/*
 * Shows fact sheet items in a sticky-header list, filled at construction by whichever
 * ListItemPopulator is passed in, such as the category source or the fact sheet source. Each row
 * is inflated with a FactSheetViewHolder stored as its tag and rebound with the item's name.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.model.FactSheetListItem;

public class FactSheetListAdapter extends StickyHeaderAdapter<FactSheetListItem> {

    public FactSheetListAdapter(Context context, ListItemPopulator itemSource) {
        super(context, 0);

        // Load the categorized items into the adapter itself
        itemSource.populate(this);
        // populate adds items one at a time, so a single notification follows the whole batch.
        notifyDataSetChanged();
    }

    // ================================================
    // View generation
    // ================================================

    @Override
    public View createView(LayoutInflater inflater, int position, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_list_multiline_cell, parent, false);
        view.setTag(new FactSheetViewHolder(view));
        return view;
    }

    @Override
    public void bindView(Context context, View view, int position) {
        FactSheetViewHolder holder = (FactSheetViewHolder) view.getTag();
        holder.bind(getItem(position));
    }

}
