/*
 * Binds a service type's name to a row in the services layout and hides the street line, which
 * these rows never fill.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.view.View;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;

class ServiceTypeHolder {
    private TextView title;
    private TextView street;

    public ServiceTypeHolder(View view) {
        title = (TextView)view.findViewById(R.id.text_title);
        street = (TextView)view.findViewById(R.id.street);
    }

    public void bind(ServiceTypeItem item) {
        title.setText(item.name);
        if (street != null) {
            street.setVisibility(View.GONE);
        }
    }
}
