// Stand-in for the Android support library (android.support.v4.app.FragmentActivity), written from the app's callers.
package android.support.v4.app;

import android.app.Activity;

/**
 * An activity whose support fragments live in the framework fragment manager.
 */
public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return FragmentManager.of(getFragmentManager());
    }

    public void supportInvalidateOptionsMenu() {
        invalidateOptionsMenu();
    }
}
