// Stand-in for the Android support library (android.support.v4.app.p, the shrunk name of FragmentActivity), written from the app's callers.
package android.support.v4.app;

import android.app.Activity;

/**
 * FragmentActivity under its shrunk name; FragmentActivity extends it, so both names hold the
 * same activity.
 */
public class p extends Activity {
}
