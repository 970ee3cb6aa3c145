/*
 * Sends an alert event with action set_notification_time and value 3 for its label when its button
 * becomes checked; unchecking sends nothing.
 */
package au.gov.belleren.betterhealth.android.analytics;

import android.widget.CompoundButton;

public class NotificationTimeListener implements CompoundButton.OnCheckedChangeListener {
    final AnalyticsTracker tracker;
    private String label;

    public NotificationTimeListener(AnalyticsTracker tracker, String label) {
        this.tracker = tracker;
        this.label = label;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AnalyticsTracker.instance().trackAlert("set_notification_time", label, 3L);
        }
    }
}
