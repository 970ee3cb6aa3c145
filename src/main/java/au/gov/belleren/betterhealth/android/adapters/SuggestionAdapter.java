/*
 * Feeds search suggestions to a search menu from a two-column cursor of id and text. Each change
 * to the query swaps in the cursor built by the subclass's queryCursor. A click, selection or
 * submit turns a row into a call to onResultSelected with its id and text, unless the cursor holds
 * only the "No Results" placeholder made by noResultsCursor. The adapter starts with an empty
 * cursor that has the same columns.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.BaseColumns;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.di.SearchMenuListener;

public abstract class SuggestionAdapter extends CursorAdapter implements SearchMenuListener {

    /**
     * Column 0 holds the row id as text and column 1 holds the text shown. Every lookup here reads
     * them by these positions.
     */
    protected static final String COLUMNS[] = new String[]{
            BaseColumns._ID,
            SearchManager.SUGGEST_COLUMN_TEXT_1
    };

    public SuggestionAdapter(Context context) {
        super(context, new MatrixCursor(COLUMNS), 0);
    }

    // A single "No Results" placeholder row does not count as a result.
    private boolean hasResults(Cursor cursor) {
        cursor.moveToFirst();
        // The count is tested first, so getString is never called on an empty cursor. Only the
        // first row's text is compared, and the cursor is left on that row, so callers read their
        // own row's values before calling this.
        return cursor.getCount() != 0 &&
                !(cursor.getString(1).compareTo("No Results") == 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_search_result, parent, false);
        SuggestionRowHolder holder = new SuggestionRowHolder(view);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        SuggestionRowHolder holder = ((SuggestionRowHolder) view.getTag());
        holder.bind(cursor);
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        boolean result = false;
        Cursor cursor = getCursor();
        if (cursor.moveToPosition(position)) {
            // The id column is parsed as an integer; a non-numeric id throws
            // NumberFormatException.
            int id = Integer.parseInt(cursor.getString(0));
            String text = cursor.getString(1);

            if (hasResults(cursor)) {
                result = onResultSelected(id, text);
            }
        }
        return result;
    }

    protected abstract boolean onResultSelected(int id, String text);

    @Override
    public boolean onQueryTextSubmit(String query) {
        Cursor cursor = getCursor();
        boolean result = false;
        // Submitting picks the first row. Like a click, it skips the "No Results" placeholder.
        if (cursor.moveToFirst() && hasResults(cursor)) {
            result = onResultSelected(Integer.parseInt(cursor.getString(0)), cursor.getString(1));
        }
        return result;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        boolean result = false;
        Cursor cursor = getCursor();
        if (cursor.moveToPosition(position)) {
            int id = Integer.parseInt(cursor.getString(0));
            String text = cursor.getString(1);

            if (hasResults(cursor)) {
                result = onResultSelected(id, text);
            }
        }
        return result;
    }

    @Override
    public boolean onQueryTextChange(String queryText) {
        // changeCursor closes the previous cursor, so nothing else may keep using it.
        changeCursor(queryCursor(queryText));
        this.notifyDataSetChanged();
        return true;
    }

    protected abstract Cursor queryCursor(String queryText);

    public Cursor noResultsCursor() {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        cursor.addRow(new String[]{"0", "No Results"});
        return cursor;
    }
}
