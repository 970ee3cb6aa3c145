/*
 * Binds one drawer entry to its cached views, switching background, text colour and icon between
 * the selected and normal styles. The same holder is made for both the separator and item layouts,
 * so each view is checked for null before use; findViewById returns null when a layout lacks that
 * id. Each style is set in both branches so that a recycled row never keeps the look of the entry
 * bound to it before.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.support.v4.widget.Space;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.menu.NavDrawerItem;

class NavDrawerItemHolder {
    private TextView titleView;
    private ImageView iconView;
    private View containerView;
    private Space spacerView;

    public NavDrawerItemHolder(View view) {
        titleView = (TextView)view.findViewById(R.id.text_title);
        iconView = (ImageView)view.findViewById(R.id.img_icon);
        containerView = view.findViewById(R.id.layout_container);
        spacerView = (Space)view.findViewById(R.id.space_title);
    }

    public void bind(NavDrawerItem item) {
        if (containerView != null) {
            if (item.isSelected()) {
                // A selected entry gets a solid colour; any other entry gets the selector
                // drawable, which supplies its pressed-state look.
                containerView.setBackgroundColor(NavDrawerAdapter.getColor(R.color.background_nav_drawer_selected));
            } else {
                containerView.setBackgroundResource(R.drawable.background_selector_nav_drawer_item);
            }
        }

        if (titleView != null) {
            titleView.setText(item.getTitleRes());

            if (item.isSelected()) {
                titleView.setTextColor(NavDrawerAdapter.getColor(R.color.text_nav_drawer_selected));
            } else {
                titleView.setTextColor(NavDrawerAdapter.getColor(R.color.text_nav_drawer));
            }
        }

        if (iconView != null) {
            // An icon resource of 0 means there is no icon, so the icon view is removed from the
            // layout.
            iconView.setVisibility(item.getIconRes() == 0 ? View.GONE : View.VISIBLE);

            if (item.isSelected()) {
                // A selected entry uses its highlighted icon instead of the normal one.
                iconView.setImageResource(item.getIconHighlightedRes());
            } else {
                iconView.setImageResource(item.getIconRes());
            }
        }

        if (spacerView != null) {
            // The spacer follows the icon's visibility, so an entry without an icon gets no gap
            // before its title.
            spacerView.setVisibility(item.getIconRes() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
