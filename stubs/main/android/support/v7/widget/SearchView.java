// Stand-in for the Android support library (android.support.v7.widget.SearchView), written from the app's callers.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The framework SearchView; its listeners are bc and bd. */
public class SearchView extends android.widget.SearchView {

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** setQuery */
    public void a(CharSequence query, boolean submit) {
        setQuery(query, submit);
    }
}
