/*
 * Fills one suburb row with the suburb name and postcode, and gives its close button a remove
 * listener for that suburb.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.view.View;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.model.Suburb;

class SuburbRowHolder {
    final SuburbListAdapter owner;

    private TextView titleView;
    private TextView subtitleView;
    private View closeButton;

    public SuburbRowHolder(SuburbListAdapter owner, View view) {
        this.owner = owner;
        titleView = (TextView) view.findViewById(R.id.text_title);
        subtitleView = (TextView) view.findViewById(R.id.text_subtitle);
        closeButton = view.findViewById(R.id.btn_close);
    }

    public void bind(Suburb suburb) {
        titleView.setText(suburb.suburb);
        subtitleView.setText(suburb.postcode);
        // A new listener is set on each bind, so a recycled row removes the suburb it now shows,
        // not the one it showed before.
        closeButton.setOnClickListener(new RemoveSuburbListener(this, suburb));
    }
}
