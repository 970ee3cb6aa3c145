// Stand-in for the Android support library (android.support.v4.widget.CursorAdapter), written from the app's callers.
package android.support.v4.widget;

import android.content.Context;
import android.database.Cursor;

/** The framework CursorAdapter. */
public abstract class CursorAdapter extends android.widget.CursorAdapter {

    public CursorAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
    }
}
