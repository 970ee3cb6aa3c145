/*
 * Builds argument bundles that open a web article, and on each resume reports the view to
 * analytics according to which screen opened it. The factories write the URL, an optional title
 * and a source tag. onResume reads the tag back and picks article or feature tracking. A share
 * action is added on top of the menu the parent sets up.
 */
package au.gov.belleren.betterhealth.android.ui.base;

import android.os.Bundle;
import android.text.TextUtils;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;
import au.gov.belleren.betterhealth.android.di.ActionBarMenu;
import au.gov.belleren.betterhealth.android.ui.mainmenu.WebViewFragment;

public class ArticleFragment extends WebViewFragment {

    private static final String TAG = ArticleFragment.class.getSimpleName();
    /**
     * Prefixed with the full class name so it stays apart from the other keys written to the same
     * arguments bundle.
     */
    private static final String EXTRA_SOURCE = ArticleFragment.class.getName() + ".EXTRA_SOURCE";

    /**
     * No source tag is written, so onResume tracks nothing for a fragment opened with these
     * arguments.
     */
    public static Bundle urlArgs(String url) {
        Bundle args = new Bundle();
        args.putString(EXTRA_URL, url);
        return args;
    }

    public static Bundle featurePagerArgs(String title, String url) {
        Bundle args = new Bundle();
        args.putString(EXTRA_URL, url);
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_SOURCE, "FEATURE_PAGER");
        return args;
    }

    public static Bundle factSheetListArgs(String title, String url) {
        Bundle args = new Bundle();
        args.putString(EXTRA_URL, url);
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_SOURCE, "FACTSHEET_LIST");
        return args;
    }

    @Override
    protected void setupMenu(ActionBarMenu menu) {
        super.setupMenu(menu);
        menu.addShareAction();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the article from a later screen tracks it again.
        String origin = getArguments().getString(EXTRA_SOURCE);
        if ("FACTSHEET_LIST".equals(origin)) {
            String title = getArguments().getString(EXTRA_TITLE);
            // A missing or empty title skips tracking rather than sending a blank name.
            if (!TextUtils.isEmpty(title)) {
                AnalyticsTracker.instance().trackArticle(title);
            }
        } else if ("FEATURE_PAGER".equals(origin)) {
            String title = getArguments().getString(EXTRA_TITLE);
            if (!TextUtils.isEmpty(title)) {
                AnalyticsTracker.instance().trackFeature(title);
            }
        }
    }

    @Override
    public String toString() {
        return getString(R.string.title_fact_sheet);
    }
}
