package au.gov.belleren.betterhealth.android.ui.mainmenu;

import android.support.v4.view.ViewPager;

/**
 * Runnable that prompts the main menu feature carousel to scroll to the next
 * item every few seconds.
 */
class FeatureRotationRunnable implements Runnable {
    final DashboardFragment dashboard;
    final ViewPager pager;

    FeatureRotationRunnable(DashboardFragment dashboard, ViewPager pager) {
        this.dashboard = dashboard;
        this.pager = pager;
    }

    @Override
    public void run() {
        // advance to the next item
        int listSize = dashboard.config.features.size();
        if (listSize > 0) {
            int currentItem = pager.getCurrentItem();
            // Wraps from the last page to the first. For example, with 3 features, page 2 goes to
            // page 0.
            int nextItem = (currentItem + 1) % listSize;
            pager.setCurrentItem(nextItem);
        }
        // post a deferred runnable to rotate the carousel
        dashboard.handler.postDelayed(this, 8000);
    }
}
