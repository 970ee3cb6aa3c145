/*
 * Opens an email chooser addressed to the provider's email when the email row is tapped, then logs
 * the tap with the provider's name.
 */
package au.gov.belleren.betterhealth.android.ui.services;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;

class EmailClickListener implements View.OnClickListener {

  final ServiceProviderFragment serviceFragment;

  EmailClickListener(ServiceProviderFragment serviceFragment) {
    this.serviceFragment = serviceFragment;
  }

  @Override
  public void onClick(View v) {
    // The address is trimmed so spaces around it do not reach the recipient, and ACTION_SENDTO
    // with a mailto URI offers only apps that handle that scheme.
    final Uri emailUri = Uri.fromParts("mailto", serviceFragment.email.trim(), null);
    final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, emailUri);
    serviceFragment.startActivity(Intent.createChooser(emailIntent, "Send email..."));
    AnalyticsTracker.instance().trackServiceFinder("email", serviceFragment.serviceDetail.name, 5L);
  }
}
