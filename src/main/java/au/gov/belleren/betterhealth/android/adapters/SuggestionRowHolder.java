/*
 * Treats the whole row view as its text view and shows the cursor's second column, the suggestion
 * text, in it.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

class SuggestionRowHolder {
    private TextView titleView;

    public SuggestionRowHolder(View view) {
        titleView = (TextView) view;
    }

    public void bind(Cursor cursor) {
        titleView.setText(cursor.getString(1));
    }
}
