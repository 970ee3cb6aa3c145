/*
 * Shows a row of tabs over a view pager whose pages are the fragments a subclass returns. The
 * selected tab index is taken from the arguments at creation. It is refreshed from saved state
 * when the view is restored and from the pager on pause. setupTabs applies it after building the
 * adapter, and must run after createView has assigned the pager and indicator.
 */
package au.gov.belleren.betterhealth.android.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.gov.belleren.betterhealth.android.R;

import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

public abstract class BaseTabFragment extends BaseFragment {

    private static final String TAG = BaseTabFragment.class.getSimpleName();
    private static final String KEY_SELECTED_TAB = "KEY_SELECTED_TAB";
    private TabPageIndicator tabIndicator;
    private ViewPager viewPager;
    private int selectedTab;

    protected void setupTabs() {
        List<Fragment> tabFragments = getTabFragments();
        // The limit equals the tab count, so every tab's fragment stays created while the user
        // swipes between tabs.
        viewPager.setOffscreenPageLimit(tabFragments.size());
        // The child fragment manager makes the tab fragments belong to this fragment rather than
        // to the activity.
        TabPagerAdapter adapter = new TabPagerAdapter(this, getChildFragmentManager(), tabFragments);
        viewPager.setAdapter(adapter);
        tabIndicator.setVisibility(View.VISIBLE);
        tabIndicator.setViewPager(viewPager);
        viewPager.setCurrentItem(selectedTab);

    }

    public abstract List<Fragment> getTabFragments();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing key gives 0, the first tab.
            selectedTab = args.getInt(KEY_SELECTED_TAB);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_base_tabs, null);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.view_pager_indicator);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // viewPager is null before createView has run, so no tab is saved then.
        if (viewPager != null) {
            outState.putInt(KEY_SELECTED_TAB, viewPager.getCurrentItem());
        }
    }

    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getInt(KEY_SELECTED_TAB);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores the current tab so that setupTabs selects it again when the screen returns.
        selectedTab = viewPager.getCurrentItem();
    }
}
