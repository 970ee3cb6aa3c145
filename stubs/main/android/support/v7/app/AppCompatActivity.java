// Stand-in for the Android support library (android.support.v7.app.AppCompatActivity), written from the app's callers.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

/**
 * An activity whose action bar is the framework one; a Toolbar set here becomes it (the theme
 * must have no window action bar).
 */
public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * A new wrapper on every call; the support class returns the same one.
     */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }
}
