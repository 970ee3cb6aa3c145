// Stand-in for the Android support library (android.support.v7.app.ActionBar), written from the app's callers.
package android.support.v7.app;

import android.content.Context;

/** The framework action bar. */
public class ActionBar {

    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setHomeButtonEnabled(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public Context getThemedContext() {
        return actionBar.getThemedContext();
    }

    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }
}
