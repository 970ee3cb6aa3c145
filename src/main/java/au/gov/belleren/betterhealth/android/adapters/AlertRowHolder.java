/*
 * Caches the icon, title and switch of one alert-settings row. On each bind it fills them from an
 * alert entry and attaches a new toggle listener, which records the change and reports it to
 * analytics.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.BHApp;
import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.analytics.AlertCheckedListener;
import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;

class AlertRowHolder {
    final AlertSettingsAdapter adapter;

    private ImageView iconView;
    private TextView titleView;
    private SwitchCompat toggle;

    public AlertRowHolder(AlertSettingsAdapter adapter, View view) {
        this.adapter = adapter;
        iconView = (ImageView) view.findViewById(R.id.img);
        titleView = (TextView) view.findViewById(R.id.text_title);
        toggle = (SwitchCompat) view.findViewById(R.id.toggle);

        // The switch takes no focus, so it doesn't take focus away from the list row it sits in.
        toggle.setFocusable(false);
        toggle.setFocusableInTouchMode(false);
    }

    public void bind(AlertEntry alertEntry) {
        iconView.setImageResource(alertEntry.iconResId);
        titleView.setText(alertEntry.titleResId);

        // The old listener is removed before setChecked. Otherwise, restoring a recycled row's
        // state would fire that listener and save a change the user never made.
        toggle.setOnCheckedChangeListener(null);
        toggle.setChecked(alertEntry.alert.isOn());

        String alertName = BHApp.getInstance().getResources().getString(alertEntry.titleResId);

        toggle.setOnCheckedChangeListener(
                new AlertToggleListener(adapter, alertEntry.alert,
                        new AlertCheckedListener(AnalyticsTracker.instance(), alertName)));
    }

}
