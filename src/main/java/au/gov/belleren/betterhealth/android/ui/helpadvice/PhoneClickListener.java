/*
 * Click handler for a contact's phone row. It trims the number, wraps it in a tel: URI, logs a
 * phone help event labelled with the contact name, and starts the dial screen through the owning
 * fragment.
 */
package au.gov.belleren.betterhealth.android.ui.helpadvice;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;

class PhoneClickListener implements View.OnClickListener {
	
	final HelpAdviceFragment fragment;
	final String phoneNumber;
	final String trackingLabel;
	
	PhoneClickListener(HelpAdviceFragment fragment, String phoneNumber, String trackingLabel) {
		super();
		this.fragment = fragment;
		this.phoneNumber = phoneNumber;
		this.trackingLabel = trackingLabel;
	}

	@Override
	public void onClick(View v) {
		
		// Trimming removes surrounding spaces only, so " 123 " becomes "tel:123".
		String phoneUrl = "tel:"+phoneNumber.trim();
		
		// ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
		// call.
		Intent dialer = new Intent(Intent.ACTION_DIAL);
        dialer.setData(Uri.parse(phoneUrl));
		
        AnalyticsTracker.instance().trackHelpEvent("phone", trackingLabel);
        
		fragment.startActivity(dialer);
	}
}
