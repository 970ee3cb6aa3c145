/*
 * Base for list pages shown as tabs. It stores the tab title and analytics name in the arguments
 * and reads them back in onCreate. It reports a screen view on each resume and returns the title
 * from toString, which TabPagerAdapter uses as the tab label.
 */
package au.gov.belleren.betterhealth.android.ui.base;

import android.os.Bundle;

import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;

public abstract class TabListFragment extends BaseListFragment {

    private static final String TAG = TabListFragment.class.getSimpleName();
    private String tabTitle;
    private String trackingString;

    private void trackScreen() {
        AnalyticsTracker.instance().trackScreen(trackingString);
    }

    /**
     * Subclasses add their own keys to the returned bundle before setting it as arguments.
     */
    protected static Bundle createArgs(String tab, String tracking) {
        Bundle args = new Bundle();
        args.putString("KEY_TAB_TITLE", tab);
        args.putString("KEY_TRACKING_STRING", tracking);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        tabTitle = args.getString("KEY_TAB_TITLE");
        trackingString = args.getString("KEY_TRACKING_STRING");
    }

    protected void setTabTitle(String title) {
        tabTitle = title;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns off the options menu that BasePageFragment enables, so tabs do not replace the host's
        // menu.
        setHasOptionsMenu(false);
        // Runs on every resume, so each return to the tab counts as another screen view.
        trackScreen();
    }

    @Override
    public String toString() {
        return tabTitle;
    }
}
