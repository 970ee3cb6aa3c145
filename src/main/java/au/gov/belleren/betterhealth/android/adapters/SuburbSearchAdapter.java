/*
 * Suggests suburbs while the user types, matching the typed text against each suburb's name or
 * postcode. Each query builds a fresh matrix cursor whose rows are bound by a SuburbViewHolder.
 * Choosing a result passes the matching suburb to the selection listener.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.BaseColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.Suburb;

import java.util.List;

public class SuburbSearchAdapter extends SuggestionAdapter {
	private SuburbSelectionListener listener;
	private List<Suburb> suburbs;

	/**
	 * Columns are the row id, which holds the suburb's index in the list as a string, the
	 * suggestion text holding the suburb name, and the postcode.
	 */
	private static final String[] PROJECTION = new String[] {
		BaseColumns._ID,
		SearchManager.SUGGEST_COLUMN_TEXT_1,
		"PostCode"
	};

	public SuburbSearchAdapter(Context context, SuburbSelectionListener listener, List<Suburb> suburbs) {
		super(context);
		this.listener = listener;
		this.suburbs = suburbs;
		// A null query yields an empty cursor, so the adapter starts with no suggestions.
		changeCursor(queryCursor(null));
		notifyDataSetChanged();
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.item_suburb_search, parent, false);
		view.setTag(new SuburbViewHolder(view));
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		SuburbViewHolder holder = (SuburbViewHolder)view.getTag();
		holder.bind(cursor);
	}

	@Override
	protected boolean onResultSelected(int position, String query){
	   // Looks up the suburb at the given position in the full list and reports the selection as
	   // handled.
	   final Suburb suburb = suburbs.get(position);
	   listener.onSuburbSelected(suburb);
	   return true;
	}

	@Override
	protected Cursor queryCursor(String query) {
		MatrixCursor cursor = new MatrixCursor(PROJECTION);

		// Queries that are blank or shorter than two characters return an empty cursor without
		// searching.
		if (!UiHelper.isBlank(query) && query.length() >= 2) {
			query = query.toLowerCase();

			if (suburbs != null) {
				for (int i = 0; i < suburbs.size(); i++) {
					String name = suburbs.get(i).suburb;
					String postcode = suburbs.get(i).postcode;
					// Matching is a case-insensitive prefix test. For example, "Ri" becomes "ri"
					// and matches any suburb whose name or postcode starts with "ri".
					if (name.toLowerCase().startsWith(query) || postcode.toLowerCase().startsWith(query)) {
						cursor.addRow(new String[] {String.valueOf(i), name, postcode});
					}
				}
			}

			// A search that finds nothing returns the superclass's no-results cursor instead of an
			// empty one.
			if (cursor.getCount() == 0) {
				return super.noResultsCursor();
			}
		}

		return cursor;
	}

}
