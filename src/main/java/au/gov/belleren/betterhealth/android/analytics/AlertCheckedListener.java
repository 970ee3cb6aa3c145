/*
 * Turns a toggle's checked state into an alert analytics event for one label: checking sends a
 * subscribe event with value 3, unchecking sends an unsubscribe event with value -3, both through
 * the shared tracker instance.
 */
package au.gov.belleren.betterhealth.android.analytics;

import android.widget.CompoundButton;

public class AlertCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final AnalyticsTracker tracker;
    private String label;

    public AlertCheckedListener(AnalyticsTracker tracker, String label) {
        this.tracker = tracker;
        this.label = label;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AnalyticsTracker.instance().trackAlert("subscribe_alert", label, 3L);
        } else {
            AnalyticsTracker.instance().trackAlert("unsubscribe_alert", label, -3L);
        }
    }
}
