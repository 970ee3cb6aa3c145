/*
 * Shows the About page as a top-level web page that always loads one fixed URL. Each resume
 * reports an About view to analytics, and toString gives the menu title.
 */
package au.gov.belleren.betterhealth.android.ui.mainmenu;

import android.os.Bundle;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;

public class AboutFragment extends WebViewFragment {

    private static final String TAG = AboutFragment.class.getSimpleName();

    public AboutFragment() {
        super();
    }

    @Override
    public boolean isTopLevelPage() {
        return true;
    }

    @Override
    public void setArguments(Bundle args) {
        // A null bundle is replaced, so the URL is always present for the web view base class.
        if (args == null) {
            args = new Bundle();
        }
        // Overwrites any EXTRA_URL the caller supplied, for example extras coming from a drawer
        // item.
        args.putString(EXTRA_URL, "http://www.health-info.example/content/site.nsf/mbpages/about_v2?open");
        super.setArguments(args);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.instance().trackAbout();
    }

    @Override
    public String toString() {
        return getString(R.string.mainmenu_about);
    }
}
