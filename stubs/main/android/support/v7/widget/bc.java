// Stand-in for the Android support library (android.support.v7.widget.bc, the shrunk name of SearchView.OnQueryTextListener), written from the app's callers.
package android.support.v7.widget;

/**
 * The query text listener. The app implements either the shrunk names (a submit, b change) or the
 * real ones, so each pair hands on to the other.
 */
public interface bc extends android.widget.SearchView.OnQueryTextListener {

    /** onQueryTextSubmit */
    default boolean a(String query) {
        return false;
    }

    /** onQueryTextChange */
    default boolean b(String newText) {
        return false;
    }

    @Override
    default boolean onQueryTextSubmit(String query) {
        return a(query);
    }

    @Override
    default boolean onQueryTextChange(String newText) {
        return b(newText);
    }
}
