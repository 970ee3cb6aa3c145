/*
 * Handles submission from a location search box. The query is URL-encoded, placed in a bundle
 * under LOCATION_KEY and handed to a SearchSubmitListener, and the search view is collapsed. Text
 * changes are left to the search view's default handling.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.os.Bundle;
import android.support.v7.widget.SearchView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LocationSearchQueryListener implements android.support.v7.widget.SearchView.OnQueryTextListener {
	/**
	 * The class's full name followed by "locationKey" gives a bundle key that receivers read the
	 * encoded query from.
	 */
	public static final String LOCATION_KEY = LocationSearchQueryListener.class.getCanonicalName() + "locationKey";

	private SearchSubmitListener listener;
	private SearchView searchView;

	public LocationSearchQueryListener(SearchSubmitListener listener, SearchView searchView) {
		this.listener = listener;
		this.searchView = searchView;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		Bundle args = new Bundle();

		try {
			// Encodes as UTF-8; if encoding fails, the query is stored as typed.
			query = URLEncoder.encode(query, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		args.putString(LOCATION_KEY, query);
		// Collapses the search view to its icon before the listener acts on the result.
		searchView.setIconified(true);

		listener.onSearchSubmitted(args);

		// Returning true marks the submit as handled, so the search view takes no default action
		// of its own.
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}

}
