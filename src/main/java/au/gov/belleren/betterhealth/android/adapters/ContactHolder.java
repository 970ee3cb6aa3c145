package au.gov.belleren.betterhealth.android.adapters;

import android.view.View;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;

/**
 * Binds only the contact name into the row title.
 */
class ContactHolder {
	private TextView title;

	public ContactHolder(View view) {
		title = (TextView)view.findViewById(R.id.text_title);
	}

	public void bind(HelpContactItem item) {
		title.setText(item.name);
	}
}
