/*
 * Handles a flip of an alert switch. It stores the new state on the alert item, saves the
 * adapter's whole settings object, then passes the event on to the analytics listener.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.widget.CompoundButton;

import au.gov.belleren.betterhealth.android.analytics.AlertCheckedListener;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.alert.AlertItem;

class AlertToggleListener implements CompoundButton.OnCheckedChangeListener {

    final AlertSettingsAdapter adapter;

    private AlertItem alertItem;
    private AlertCheckedListener delegate;

    public AlertToggleListener(AlertSettingsAdapter adapter, AlertItem alert, AlertCheckedListener delegate) {
        this.adapter = adapter;
        this.alertItem = alert;
        this.delegate = delegate;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The item is updated before the save, so the saved settings include this change.
        alertItem.setOn(isChecked);
        UiHelper.saveAlertSettings(adapter.settings);
        delegate.onCheckedChanged(compoundButton, isChecked);
    }
}
