/*
 * Defines the health-conditions top-level page as three tabs, in order: categories, body parts and
 * an A-to-Z list. Each tab gets a title from string resources and an analytics label that joins
 * this page's title with a content category. It also gets a cache key derived from the menu name.
 * Tabs are set up again each time the fragment resumes.
 */
package au.gov.belleren.betterhealth.android.ui.fragments.mainmenu;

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

public class HealthConditionsFragment extends BaseSearchTabFragment {

  private static final String TAG = HealthConditionsFragment.class.getSimpleName();

  @Override
  public String getMenuName() {
    // The menu name comes from a URL string resource and is reused in getTabFragments as the base
    // cache key and as the categories tab's URL.
    return getString(R.string.url_base_health_conditions);
  }

  @Override
  public String toString() {
    // This title is the prefix of every tab's analytics label.
    return getString(R.string.mainmenu_health_conditions);
  }

  @Override
  public boolean isTopLevelPage() {
    return true;
  }

  @Override
  public List<Fragment> getTabFragments() {
    List<Fragment> fragments = new ArrayList<Fragment>();
    final String contentLabel = toString();
    final String cacheKey = getMenuName();
    final String bodyPartUrl =
        getString(R.string.url_body_parts_health_conditions);

    fragments.add(CategoryTabFragment.newInstance(getString(R.string.tab_categories),
        AnalyticsTracker.formatLabel(contentLabel, ContentCategory.TAB_CATEGORIES),
        CacheKeys.categoriesKey(cacheKey), cacheKey));

    // The body-parts tab builds its key by appending "_parts" to the menu name instead of going
    // through CacheKeys, and loads from its own body-parts URL.
    fragments.add(CategoryTabFragment.newInstance(getString(R.string.tab_bodypart),
        AnalyticsTracker.formatLabel(contentLabel, ContentCategory.HEALTH_CONDITIONS_BODY_PARTS),
        cacheKey + "_parts", bodyPartUrl));

    // The A-to-Z tab takes only a title, a label and a key, with no URL argument.
    fragments.add(ListTabFragment.newInstance(getString(R.string.tab_atoz),
        AnalyticsTracker.formatLabel(contentLabel, ContentCategory.TAB_A_TO_Z),
        CacheKeys.atozKey(cacheKey)));
    return fragments;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Tabs are set up after the base class has resumed, and again on every resume.
    setupTabs();
  }
}
