/*
 * Hides the soft keyboard for the owning activity on every slide of the navigation drawer, whether
 * it is opening or closing. It then hands the event to the support drawer toggle so the indicator
 * still animates.
 */
package au.gov.belleren.betterhealth.android.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.helper.UiHelper;

class DrawerToggle extends ActionBarDrawerToggle {

    final MainActivity activity;

    public DrawerToggle(MainActivity activity, DrawerLayout drawerLayout) {
        super(activity, drawerLayout, R.string.ab_drawer_open, R.string.ab_drawer_close);
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        UiHelper.hideKeyboard(activity);

        super.onDrawerSlide(drawerView, slideOffset);
    }
}
