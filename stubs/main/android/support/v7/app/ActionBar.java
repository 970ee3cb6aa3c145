// Stand-in for the Android support library (android.support.v7.app.ActionBar), written from the app's callers.
package android.support.v7.app;

import android.content.Context;

/** The framework action bar under the shrunk names. */
public class ActionBar {

    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** setHomeButtonEnabled */
    public void a(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }

    /** setDisplayHomeAsUpEnabled */
    public void b(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** getThemedContext */
    public Context b() {
        return actionBar.getThemedContext();
    }

    /** setTitle */
    public void a(CharSequence title) {
        actionBar.setTitle(title);
    }
}
