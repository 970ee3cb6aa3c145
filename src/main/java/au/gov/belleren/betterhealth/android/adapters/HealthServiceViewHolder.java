/*
 * Fills a service row with the name, street, suburb and distance from the user, hiding the address
 * and distance lines when the address is incomplete.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.view.View;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.helper.MapUtils;
import au.gov.belleren.betterhealth.android.helper.UiHelper;

class HealthServiceViewHolder {

	final HealthServiceAdapter adapter;
	TextView titleView;
	TextView streetView;
	TextView suburbView;
	private TextView kmsView;

	public HealthServiceViewHolder(HealthServiceAdapter adapter, View view) {
		this.adapter = adapter;

		titleView = (TextView) view.findViewById(R.id.text_title);
		streetView = (TextView) view.findViewById(R.id.street);
		suburbView = (TextView) view.findViewById(R.id.suburb);
		kmsView = (TextView) view.findViewById(R.id.text_kms);
	}

	private String formatDistance(HealthServiceItem item) {
		// A coordinate of exactly 0 is treated as an unknown location and shows "-".
		if(item.myLat ==0 || item.myLng == 0) return "-";

		double distance = MapUtils.haversineDistance(
				item.myLat, item.myLng, 
				item.location.latitude, item.location.longitude
			);
		// Prints the value to one decimal in the default locale with a kms suffix; for example,
		// 3.46 becomes "3.5kms".
		return String.format("%.1fkms", distance);
	}

	public void bind(HealthServiceItem item, int position) {
		titleView.setText(item.siteName);

		// Both street and suburb must be present. If either is blank, all three lines are hidden,
		// including the distance; otherwise all three are made visible again, which recycled rows
		// need.
		if(UiHelper.isBlank(item.street) || UiHelper.isBlank(item.suburb)) {
			streetView.setVisibility(View.GONE);
			suburbView.setVisibility(View.GONE);
			kmsView.setVisibility(View.GONE);
		}
		else {
			streetView.setText(item.street);
			suburbView.setText(item.suburb);
			kmsView.setText( formatDistance(item) );
			streetView.setVisibility(View.VISIBLE);
			suburbView.setVisibility(View.VISIBLE);
			kmsView.setVisibility(View.VISIBLE);
		}

	}
}
