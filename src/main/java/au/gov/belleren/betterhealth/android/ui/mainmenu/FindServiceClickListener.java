/*
 * Opens the service types page from the dashboard's find-service panel. It builds that page's
 * arguments with ServiceTypesFragment.newArguments and passes them to the dashboard's
 * openFragment.
 */
package au.gov.belleren.betterhealth.android.ui.mainmenu;

import android.os.Bundle;
import android.view.View;

import au.gov.belleren.betterhealth.android.ui.services.ServiceTypesFragment;

class FindServiceClickListener implements View.OnClickListener {

    final DashboardFragment dashboard;

    FindServiceClickListener(DashboardFragment dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View view) {

        Bundle b = ServiceTypesFragment.newArguments();
        dashboard.openFragment(ServiceTypesFragment.class, b);
    }
}
