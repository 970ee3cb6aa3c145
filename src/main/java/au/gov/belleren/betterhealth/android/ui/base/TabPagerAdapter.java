/*
 * Supplies a tab fragment for each pager position from a fixed list, and labels each page with
 * that fragment's toString.
 */
package au.gov.belleren.betterhealth.android.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.List;

class TabPagerAdapter extends FragmentPagerAdapter {

    final BaseTabFragment owner;
    List<Fragment> fragments;

    public TabPagerAdapter(BaseTabFragment owningFragment, FragmentManager fm, List fragments) {
        super(fm);
        owner = owningFragment;
        this.fragments = fragments;
    }

    @Override
    public int getItemPosition(Object o) {
        // Reporting that no page keeps its position makes the pager remove and add every page
        // again on each notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Fragment getItem(int index) {
        return fragments.get(index);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).toString();
    }
}
