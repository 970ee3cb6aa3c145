// Stand-in for the Android support library (android.support.v7.widget.SearchView), written from the app's callers.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The framework SearchView. */
public class SearchView extends android.widget.SearchView {

    public interface OnQueryTextListener extends android.widget.SearchView.OnQueryTextListener {
    }

    public interface OnSuggestionListener extends android.widget.SearchView.OnSuggestionListener {
    }

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
