// Stand-in for the Android support library (android.support.v4.app.FragmentPagerAdapter), written from the app's callers.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter whose pages are fragments, added into the pager and detached when the pager lets
 * a page go; a page made again is found by its tag and attached.
 */
public abstract class FragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    private android.app.FragmentTransaction transaction;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    private android.app.FragmentTransaction transaction() {
        if (transaction == null) {
            transaction = fragmentManager.fm.beginTransaction();
        }
        return transaction;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Tagged by position; the support library tags by getItemId, which defaults to the
        // position.
        String tag = "android:switcher:" + container.getId() + ":" + position;
        android.app.Fragment existing = fragmentManager.fm.findFragmentByTag(tag);
        if (existing != null) {
            transaction().attach(existing);
            return Fragment.of(existing);
        }
        Fragment fragment = getItem(position);
        transaction().add(container.getId(), fragment.peer(), tag);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        transaction().detach(((Fragment) object).peer());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            transaction = null;
        }
    }
}
