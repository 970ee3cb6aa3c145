/*
 * Supplies search suggestions over the articles of a set of fact sheets and maps a chosen
 * suggestion back to a list position. queryCursor builds rows of (position, article name), where
 * position counts every article in list order, whether it matches or not. onResultSelected finds
 * the row whose name equals the query and reports that row's position to the listener.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

import au.gov.belleren.betterhealth.android.model.Article;
import au.gov.belleren.betterhealth.android.model.FactSheet;
import au.gov.belleren.betterhealth.android.model.FactSheets;

import java.util.Iterator;

public class FactSheetSearchAdapter extends SuggestionAdapter {

    private FactSheets factSheets;
    private PositionListener listener;

    public FactSheetSearchAdapter(Context context, PositionListener listener,
            FactSheets factSheets) {
        super(context);
        this.factSheets = factSheets;
        this.listener = listener;

        // A null query matches every article, so the suggestions start out as the full list.
        changeCursor(queryCursor(null));
        notifyDataSetChanged();
    }

    // ================================================
    // SuggestionAdapter
    // ================================================

    @Override
    protected boolean onResultSelected(int position, String query) {
        Cursor cursor = getCursor();
        if (cursor.moveToFirst()) {
            do {
                // The comparison is exact but ignores case, and the first equal row wins; when no
                // row matches, false is returned and the listener is not called.
                final String compare = cursor.getString(1).toLowerCase(); // title
                final String lowerQuery = query.toLowerCase();

                if (lowerQuery.equals(compare)) {
                    listener.onPositionChanged(cursor.getInt(0)); // position
                    return true;
                }

            } while (cursor.moveToNext());
        }
        return false;
    }

    @Override
    protected Cursor queryCursor(String query) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);

        int position = 0;
        // Null lists and sheets are skipped, as FactSheetItemSource skips them, so positions match.
        if (factSheets != null && factSheets.factsheets != null) {
            Iterator<FactSheet> iterator = factSheets.factsheets.iterator();
            while (iterator.hasNext()) {
                FactSheet factSheet = iterator.next();
                if (factSheet == null || factSheet.articles == null) {
                    continue;
                }
                for (Article article : factSheet.articles) {
                    if (query == null || article.name.toLowerCase().contains(query.toLowerCase())) {
                        cursor.addRow(new String[] {
                                String.valueOf(position), article.name
                        });
                    }
                    // Counting outside the match test keeps positions tied to the full list. For
                    // example, with sheet A holding x and y, then a null sheet, then sheet C
                    // holding z, the query "z" yields the row (2, z).
                    position++;
                }
            }
        }

        if (cursor.getCount() == 0) {
            return super.noResultsCursor();
        }

        return cursor;
    }

}
