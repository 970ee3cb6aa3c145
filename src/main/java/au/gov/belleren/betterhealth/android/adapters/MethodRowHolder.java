/*
 * Keeps the text view of one method-step row, so a recycled row can be filled with another step's
 * text.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.view.View;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;

class MethodRowHolder {
    private TextView titleView;

    public MethodRowHolder(View view) {
        titleView = (TextView) view.findViewById(R.id.text_title);
    }

    public void bind(String value) {
        titleView.setText(value);
    }
}
