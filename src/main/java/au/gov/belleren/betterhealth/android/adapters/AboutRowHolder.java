package au.gov.belleren.betterhealth.android.adapters;

import android.view.View;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;

/**
 * Caches the title view so a reused row doesn't look it up again on each bind.
 */
class AboutRowHolder {
    private TextView titleView;

    public AboutRowHolder(View view) {
        titleView = (TextView) view.findViewById(R.id.text_title);
    }

    public void bind(String value) {
        titleView.setText(value);
    }
}
