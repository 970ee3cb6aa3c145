/*
 * Caches the title TextView of a fact sheet row and sets it to the item's name on each bind.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.view.View;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.model.FactSheetListItem;

class FactSheetViewHolder {

    private TextView titleView;

    public FactSheetViewHolder(View row) {
        titleView = (TextView) row.findViewById(R.id.text_title);
    }

    public void bind(FactSheetListItem item) {
        titleView.setText(item.name);
    }

}
