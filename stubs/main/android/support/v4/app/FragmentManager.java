// Stand-in for the Android support library (android.support.v4.app.FragmentManager), written from the app's callers.
package android.support.v4.app;

/**
 * The framework fragment manager seen through the support names: fragments in and out are the
 * support fragments behind the framework peers.
 */
public class FragmentManager {

    public static final int POP_BACK_STACK_INCLUSIVE = android.app.FragmentManager.POP_BACK_STACK_INCLUSIVE;

    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }

    final android.app.FragmentManager fm;

    private FragmentManager(android.app.FragmentManager fm) {
        this.fm = fm;
    }

    static FragmentManager of(android.app.FragmentManager fm) {
        // A new wrapper on every call; the support library keeps one manager.
        return fm == null ? null : new FragmentManager(fm);
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(fm.beginTransaction());
    }

    public Fragment findFragmentById(int id) {
        return Fragment.of(fm.findFragmentById(id));
    }

    public Fragment findFragmentByTag(String tag) {
        return Fragment.of(fm.findFragmentByTag(tag));
    }

    public void popBackStack(String name, int flags) {
        fm.popBackStack(name, flags);
    }

    public void addOnBackStackChangedListener(final OnBackStackChangedListener listener) {
        fm.addOnBackStackChangedListener(listener::onBackStackChanged);
    }
}
