/*
 * Combines the SearchView query-text and suggestion listener interfaces into one type.
 */
package au.gov.belleren.betterhealth.android.di;

import android.support.v7.widget.SearchView;

public interface SearchMenuListener extends SearchView.OnQueryTextListener, SearchView.OnSuggestionListener {
}
