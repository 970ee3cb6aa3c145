/*
 * Fills a service detail row with the service type and its availability.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.view.View;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.helper.UiHelper;

class ServiceDetailViewHolder {

    TextView typeView;
    TextView availabilityView;

    public ServiceDetailViewHolder(View view) {
        typeView = (TextView) view.findViewById(R.id.type);
        availabilityView = (TextView) view.findViewById(R.id.availability);
    }

    public void bind(ServiceDetailItem item) {

        typeView.setText(item.type);
        availabilityView.setText(item.availability);
        // The hidden state follows the blank check on every bind, so a recycled row does not keep
        // an earlier row's visibility.
        UiHelper.setViewHidden(availabilityView, UiHelper.isBlank(item.availability));
    }
}
