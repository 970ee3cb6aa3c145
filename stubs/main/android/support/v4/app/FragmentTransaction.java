// Stand-in for the Android support library (android.support.v4.app.FragmentTransaction), written from the app's callers.
package android.support.v4.app;

/**
 * A framework transaction on the framework peers of the support fragments.
 */
public class FragmentTransaction {

    /**
     * Every step goes to a framework transaction on the fragment's peer, while the support library
     * runs its own fragment manager instead.
     */
    final android.app.FragmentTransaction ft;

    FragmentTransaction(android.app.FragmentTransaction ft) {
        this.ft = ft;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        ft.replace(containerViewId, fragment.peer());
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        ft.add(containerViewId, fragment.peer(), tag);
        return this;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        ft.add(fragment.peer(), tag);
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        ft.hide(fragment.peer());
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        ft.show(fragment.peer());
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        ft.addToBackStack(name);
        return this;
    }

    public int commit() {
        return ft.commit();
    }

    public int commitAllowingStateLoss() {
        return ft.commitAllowingStateLoss();
    }
}
