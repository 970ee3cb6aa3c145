/*
 * Opens the alert list from the dashboard's action bar alerts button through the dashboard's own
 * navigation. It then records an "alert" navigation event in analytics.
 */
package au.gov.belleren.betterhealth.android.ui.mainmenu;

import android.view.View;

import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;
import au.gov.belleren.betterhealth.android.ui.alerts.AlertsListFragment;

class AlertsClickListener implements View.OnClickListener {
    final DashboardFragment dashboard;

    AlertsClickListener(DashboardFragment dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        dashboard.navigateTo(new AlertsListFragment());

        // Tracking navigation
        AnalyticsTracker.instance().trackNavigation(
                "alert", null, null
        );
    }
}
