/*
 * Builds the healthy-living top-level page as two tabs: a category tab and an A-to-Z list tab.
 * Both tabs use the URL that getMenuName reads from a string resource, and both take an analytics
 * label that starts with this page's toString value. onResume calls setupTabs after the superclass
 * has resumed.
 */
package au.gov.belleren.betterhealth.android.ui.healthyliving;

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

public class HealthyLivingFragment extends BaseSearchTabFragment {
	
	@SuppressWarnings("unused")
	private static final String TAG = HealthyLivingFragment.class.getSimpleName();
	@Override
	public List<Fragment> getTabFragments() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		
		// toString returns the localized menu title, so each tab's analytics label is that title
		// joined with the tab's ContentCategory.
		String labelPrefix = toString();
		
		String url = getMenuName();
		
		// The category tab gets the URL itself as well as a cache key derived from it. The A-to-Z
		// tab gets only its own cache key from the same URL.
		fragments.add(CategoryTabFragment.newInstance(getString(R.string.tab_categories), AnalyticsTracker.formatLabel(labelPrefix, ContentCategory.TAB_CATEGORIES), CacheKeys.categoriesKey(url), url));
		fragments.add(ListTabFragment.newInstance(getString(R.string.tab_atoz), AnalyticsTracker.formatLabel(labelPrefix, ContentCategory.TAB_A_TO_Z), CacheKeys.atozKey(url)));
		
		return fragments;
	}
	
	@Override
	public boolean isTopLevelPage() {
		return true;
	}
	
	@Override
	public String getMenuName() {
		return getString(R.string.url_base_healthy_living);
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
		// setupTabs is called on every resume, after super.onResume.
		setupTabs();
	}
	
	@Override
	public String toString() {
		return getString(R.string.mainmenu_healthy_living);
	}
}
