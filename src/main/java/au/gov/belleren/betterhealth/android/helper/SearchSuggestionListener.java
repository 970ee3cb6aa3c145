/*
 * Turns a submitted search into a bundle for a recipe list search and passes it to a callback;
 * typing alone does nothing.
 */
package au.gov.belleren.betterhealth.android.helper;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SearchView;

import au.gov.belleren.betterhealth.android.data.RequestFactory;

public class SearchSuggestionListener implements SearchView.OnQueryTextListener
{
	private BundleCallback listener;

	public SearchSuggestionListener(final BundleCallback listener)
	{
		this.listener = listener;
	}

	@Override
	public boolean onQueryTextSubmit(final String query)
	{
		final Bundle searchBundle = new Bundle();
		// The query is URL-encoded and sent with the fixed category "sch".
		searchBundle.putString(RequestFactory.keyRecipeListSearch, Uri.encode(query));
		searchBundle.putString(RequestFactory.keyRecipeListCategory, "sch");
		listener.deliverBundle(searchBundle);

		// Returning false lets the search view also run its default submit action.
		return false;
	}

	@Override
	public boolean onQueryTextChange(final String newText)
	{
		// Returning false leaves each keystroke to the search view.
		return false;
	}
}
