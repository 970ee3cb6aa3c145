/*
 * Caches a text1 view, sets its colour once when the holder is made, and fills in text on demand.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.view.View;
import android.widget.TextView;

class SimpleTextHolder {
	public TextView text;

	public SimpleTextHolder(View v, int color) {
		text = (TextView)v.findViewById(android.R.id.text1);
		text.setTextColor(color);
	}

	public void showText(String text1) {
		text.setText(text1);
	}
}
