// Stand-in for the Android support library (android.support.v4.app.ad, the shrunk name of the fragment pager adapter), written from the app's callers.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter whose pages are fragments, added into the pager and detached when the pager lets
 * a page go; a page made again is found by its tag and attached.
 */
public abstract class ad extends PagerAdapter {

    private final FragmentManager fragmentManager;
    private android.app.FragmentTransaction transaction;

    public ad(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** getItem */
    public abstract Fragment a(int position);

    private android.app.FragmentTransaction transaction() {
        if (transaction == null) {
            transaction = fragmentManager.fm.beginTransaction();
        }
        return transaction;
    }

    @Override
    public Object a(ViewGroup container, int position) {
        String tag = "android:switcher:" + container.getId() + ":" + position;
        android.app.Fragment existing = fragmentManager.fm.findFragmentByTag(tag);
        if (existing != null) {
            transaction().attach(existing);
            return Fragment.of(existing);
        }
        Fragment fragment = a(position);
        transaction().add(container.getId(), fragment.peer(), tag);
        return fragment;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        transaction().detach(((Fragment) object).peer());
    }

    @Override
    public boolean a(View view, Object object) {
        return ((Fragment) object).p() == view;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            transaction = null;
        }
    }
}
