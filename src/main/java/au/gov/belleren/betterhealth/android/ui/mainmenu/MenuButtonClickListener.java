/*
 * Opens the page for one main menu section when that section's dashboard button is clicked. Each
 * button gets its own instance, created in the dashboard's createView. The section's fragment
 * class goes to openFragment with no arguments.
 */
package au.gov.belleren.betterhealth.android.ui.mainmenu;

import android.view.View;

import com.bralevik.common.logging.FileLogger;

class MenuButtonClickListener implements View.OnClickListener {
    final DashboardFragment dashboard;
    private MainMenuSection button;

    public MenuButtonClickListener(DashboardFragment dashboard, MainMenuSection button) {
        this.dashboard = dashboard;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        final Class fragmentClass = button.getFragmentClass();
        // A section without a fragment class only logs an error under the dashboard tag, and
        // nothing opens.
        if (fragmentClass == null) {
            FileLogger.error(DashboardFragment.TAG, "button " + button.toString() + " has a null fragment class");
        } else {
            dashboard.openFragment(fragmentClass, null);
        }
    }
}
