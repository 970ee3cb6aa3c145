// Stand-in for the Android support library (android.support.v7.widget.bd, the shrunk name of SearchView.OnSuggestionListener), written from the app's callers.
package android.support.v7.widget;

/** The suggestion listener (the app implements the real names). */
public interface bd extends android.widget.SearchView.OnSuggestionListener {
}
