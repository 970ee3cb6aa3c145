/*
 * Fills a shopping-list group header with the group's name and an arrow. The arrow points up when
 * the group is expanded and down when it is collapsed.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.model.ShoppingList;

class ShoppingGroupRowHolder {
    private TextView titleView;
    private ImageView arrowView;

    public ShoppingGroupRowHolder(View view) {
        titleView = (TextView) view.findViewById(R.id.text_title);
        arrowView = (ImageView) view.findViewById(R.id.img);
    }

    public void bind(ShoppingList.Item item, boolean isExpanded) {
        titleView.setText(item.name);
        // The icon is set again on every bind, since a recycled header may be showing the other
        // state.
        int icon = isExpanded ? R.drawable.shoplist_header_arrow_up : R.drawable.shoplist_header_arrow_down;
        arrowView.setImageResource(icon);
    }
}
