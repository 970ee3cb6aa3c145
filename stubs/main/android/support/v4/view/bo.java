// Stand-in for the Android support library (android.support.v4.view.bo, the shrunk name of PagerAdapter), written from the app's callers.
package android.support.v4.view;

/** PagerAdapter under its shrunk name. */
public abstract class bo extends PagerAdapter {
}
