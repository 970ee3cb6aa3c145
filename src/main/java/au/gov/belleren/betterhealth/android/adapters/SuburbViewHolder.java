/*
 * Shows the suggestion text from column 1 as the title and column 2, the postcode, as the
 * subtitle.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;

class SuburbViewHolder {
	private TextView title;
	private TextView subtitle;

	public SuburbViewHolder(View view) {
		title = (TextView)view.findViewById(R.id.text_title);
		subtitle = (TextView)view.findViewById(R.id.text_subtitle);
	}

	public void bind(Cursor cursor) {
		title.setText(cursor.getString(1));

		// A cursor with two or fewer columns gives an empty subtitle instead of reading a column
		// that does not exist.
		String sub = cursor.getColumnCount() > 2 ? cursor.getString(2) : "";

		subtitle.setText(sub);
	}

}
