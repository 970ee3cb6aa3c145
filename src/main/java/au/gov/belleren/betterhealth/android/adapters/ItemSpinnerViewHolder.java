/*
 * Caches a spinner row's title TextView and writes an OptionItem's title into it on each bind.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.view.View;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;

class ItemSpinnerViewHolder {

    private TextView titleView;

    public ItemSpinnerViewHolder(View row) {
        titleView = (TextView) row.findViewById(R.id.text_title);
    }

    public void bind(OptionItem item) {
        titleView.setText(item.getTitle());
    }

}
