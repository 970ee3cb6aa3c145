/*
 * Keeps the title view of a category header row and shows a category item's name in it when the
 * row is bound.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.view.View;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;

class HeaderRowHolder {
    public TextView titleView;

    public HeaderRowHolder(View view) {
        titleView = (TextView) view.findViewById(R.id.text_title);
    }

    public void bind(CategoryItem item) {
        titleView.setText(item.name);
    }
}
