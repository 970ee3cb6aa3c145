/*
 * Click handler for a contact's web row. It turns the stored address into a URL, logs a web help
 * event labelled with the contact name, and opens the URL with an ACTION_VIEW intent through the
 * owning fragment.
 */
package au.gov.belleren.betterhealth.android.ui.helpadvice;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;

class WebClickListener implements View.OnClickListener {
	
	final HelpAdviceFragment fragment;
	final String website;
	final String trackingLabel;
	
	WebClickListener(HelpAdviceFragment fragment, String website, String trackingLabel) {
		super();
		this.fragment = fragment;
		this.website = website;
		this.trackingLabel = trackingLabel;
	}

	@Override
	public void onClick(View v) {
		String url = website.trim();
		if(!url.startsWith("http://") && !url.startsWith("https://")) {
			url = "http://" + url;
		}
		
		Intent webIntent = new Intent(Intent.ACTION_VIEW);
		webIntent.setData(Uri.parse(url));
		
		AnalyticsTracker.instance().trackHelpEvent("web", trackingLabel);
		
		fragment.startActivity(webIntent);
	}
}
