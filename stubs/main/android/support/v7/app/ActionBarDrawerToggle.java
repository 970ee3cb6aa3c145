// Stand-in for the Android support library (android.support.v7.app.ActionBarDrawerToggle), written from the app's callers.
package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

/**
 * Ties the action bar's home button to the drawer: while the drawer indicator is enabled, home
 * opens the start drawer, or closes it when open. The home button shows the drawer icon (three bars,
 * described by the open or close text) while the indicator is enabled, else the theme's up arrow.
 */
public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final int openRes;
    private final int closeRes;
    private final ShapeDrawable drawerIcon;
    private boolean drawerIndicatorEnabled = true;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes,
                                 int closeDrawerContentDescRes) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        openRes = openDrawerContentDescRes;
        closeRes = closeDrawerContentDescRes;
        Path bars = new Path();
        for (int i = 0; i < 3; i++) {
            bars.addRect(3, 6 + 5 * i, 21, 8 + 5 * i, Path.Direction.CW);
        }
        drawerIcon = new ShapeDrawable(new PathShape(bars, 24, 24));
        int size = Math.round(24 * activity.getResources().getDisplayMetrics().density);
        drawerIcon.setIntrinsicWidth(size);
        drawerIcon.setIntrinsicHeight(size);
        drawerIcon.getPaint().setColor(Color.DKGRAY);
    }

    public void setDrawerIndicatorEnabled(boolean enable) {
        drawerIndicatorEnabled = enable;
        syncState();
    }

    /** Shows the drawer icon or the up arrow on the action bar's home button. */
    public void syncState() {
        android.app.ActionBar actionBar = activity.getActionBar();
        View drawer = drawerLayout.findDrawerWithGravity(Gravity.START);
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(drawerIndicatorEnabled ? drawerIcon : null);
            actionBar.setHomeActionContentDescription(!drawerIndicatorEnabled ? 0
                    : drawer != null && drawerLayout.isDrawerOpen(drawer) ? closeRes : openRes);
        }
    }

    /**
     * Does nothing here; the support class re-syncs its icon on a configuration change.
     */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        View drawer = drawerLayout.findDrawerWithGravity(Gravity.START);
        if (item == null || item.getItemId() != android.R.id.home || !drawerIndicatorEnabled || drawer == null) {
            return false;
        }
        if (drawerLayout.isDrawerOpen(drawer)) {
            drawerLayout.closeDrawer(drawer);
        } else {
            drawerLayout.openDrawer(drawer);
        }
        return true;
    }

    /**
     * The icon ignores the slide here; the support class turns it toward an arrow as the drawer
     * opens.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        syncState();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        syncState();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
