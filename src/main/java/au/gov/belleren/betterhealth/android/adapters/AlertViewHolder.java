/*
 * Caches the title, subtitle and icon views of an alert row and fills them from an AlertListItem.
 * The subtitle is title-cased, and the icon drawable is chosen from the item's alert type.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.helper.UiHelper;

class AlertViewHolder {

    private TextView titleView;
    private TextView subtitleView;
    private ImageView iconView;

    public AlertViewHolder(View row) {
        titleView = (TextView) row.findViewById(R.id.text_title);
        subtitleView = (TextView) row.findViewById(R.id.text_subtitle);
        iconView = (ImageView) row.findViewById(R.id.img);
    }

    // Alert type codes as assigned by AlertListItem: 11 UV, 12 smog, 13 heat, 14 health
    private int iconFor(AlertListItem item) {
        // Any type other than 11 to 13, including -1 for no match, keeps the health icon, so the
        // 14 branch gives the same result as the default.
        int icon = R.drawable.ic_alert_health;
        if (item.alertType == 11) {
            icon = R.drawable.ic_alert_uv;
        } else if (item.alertType == 12) {
            icon = R.drawable.ic_alert_smog;
        } else if (item.alertType == 13) {
            icon = R.drawable.ic_alert_heat;
        } else if (item.alertType == 14) {
            icon = R.drawable.ic_alert_health;
        }
        return icon;
    }

    public void bind(AlertListItem item) {
        titleView.setText(item.title);
        subtitleView.setText(UiHelper.toTitleCase(item.subtitle));
        iconView.setImageResource(iconFor(item));
    }

}
