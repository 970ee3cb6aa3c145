// Stand-in for the Android support library (android.support.v4.app.FragmentActivity), written from the app's callers.
package android.support.v4.app;

/**
 * An activity whose support fragments live in the framework fragment manager.
 */
public class FragmentActivity extends p {

    /** getSupportFragmentManager */
    public FragmentManager f() {
        return FragmentManager.of(getFragmentManager());
    }

    public FragmentManager getSupportFragmentManager() {
        return f();
    }

    /** supportInvalidateOptionsMenu */
    public void d() {
        invalidateOptionsMenu();
    }
}
