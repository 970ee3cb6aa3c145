package au.gov.belleren.betterhealth.android.ui.mainmenu;

/**
 * Runnable that sets up the main menu feature carousel.
 */
class MenuLoadRunnable implements Runnable {
    final DashboardFragment dashboard;

    MenuLoadRunnable(DashboardFragment dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void run() {
        dashboard.setupFeatureCarousel();
    }
}
