/*
 * Builds the Relationships screen's two tabs from one menu name taken from resources: a category
 * tab and an A to Z list tab. Each tab gets a title string, an analytics label made from this
 * screen's toString() and the tab kind, and a cache key derived from the menu name. The category
 * tab is also given the menu name itself. setupTabs is called again on every resume.
 */
package au.gov.belleren.betterhealth.android.ui.mainmenu.relationships;

import android.support.v4.app.Fragment;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;
import au.gov.belleren.betterhealth.android.analytics.ContentCategory;
import au.gov.belleren.betterhealth.android.helper.CacheKeys;
import au.gov.belleren.betterhealth.android.ui.base.BaseSearchTabFragment;
import au.gov.belleren.betterhealth.android.ui.base.ListTabFragment;
import au.gov.belleren.betterhealth.android.ui.base.CategoryTabFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level Relationships screen, shown as two tabs built from the same menu name: categories and an
 * A to Z list.
 */
public class RelationshipsFragment extends BaseSearchTabFragment {

    private static final String TAG = RelationshipsFragment.class.getSimpleName();

    @Override
    public List<Fragment> getTabFragments() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        // toString() is overridden below to return the screen's title, so both analytics labels
        // begin with it.
        String labelPrefix = toString();
        String menu = getMenuName();

        // The category tab takes the menu name as a fourth argument; the A to Z tab needs only its
        // cache key.
        fragments.add(CategoryTabFragment.newInstance(getString(R.string.tab_categories),
                AnalyticsTracker.formatLabel(labelPrefix, ContentCategory.TAB_CATEGORIES),
                CacheKeys.categoriesKey(menu), menu));
        fragments.add(ListTabFragment.newInstance(getString(R.string.tab_atoz),
                AnalyticsTracker.formatLabel(labelPrefix, ContentCategory.TAB_A_TO_Z),
                CacheKeys.atozKey(menu)));
        return fragments;
    }

    @Override
    public boolean isTopLevelPage() {
        return true;
    }

    @Override
    public String getMenuName() {
        return getString(R.string.url_base_relationships);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the base class has resumed, on every resume and not only the first.
        setupTabs();
    }

    @Override
    public String toString() {
        return getString(R.string.mainmenu_relationships);
    }
}
