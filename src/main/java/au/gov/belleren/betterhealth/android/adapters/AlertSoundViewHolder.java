/*
 * Caches the title TextView of a spinner row and writes an AlertSound's name into it on each bind.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.view.View;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.model.alert.AlertSound;

class AlertSoundViewHolder {

    private TextView titleView;

    public AlertSoundViewHolder(View row) {
        titleView = (TextView) row.findViewById(R.id.text_title);
    }

    public void bind(AlertSound item) {
        titleView.setText(item.getName());
    }

}
