// Stand-in for the Android support library (android.support.v7.widget.SwitchCompat), written from the app's callers.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The framework Switch. */
public class SwitchCompat extends android.widget.Switch {

    public SwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
