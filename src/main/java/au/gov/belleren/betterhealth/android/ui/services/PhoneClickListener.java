/*
 * Opens the dialler with the provider's phone number filled in when the phone row is tapped, and
 * logs the tap.
 */
package au.gov.belleren.betterhealth.android.ui.services;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;

class PhoneClickListener implements View.OnClickListener {

  final ServiceProviderFragment serviceFragment;

  PhoneClickListener(ServiceProviderFragment serviceFragment) {
    this.serviceFragment = serviceFragment;
  }

  @Override
  public void onClick(View v) {
    // The number is trimmed before the prefix is added, so " 03 9000 " becomes "tel:03 9000".
    final String phoneNumber = "tel:" + serviceFragment.phone.trim();
    // ACTION_DIAL only fills in the number, and the user still places the call.
    final Intent intent = new Intent(Intent.ACTION_DIAL);
    intent.setData(Uri.parse(phoneNumber));
    serviceFragment.startActivity(intent);
    AnalyticsTracker.instance().trackServiceFinder("phone", serviceFragment.serviceDetail.name, 5L);
  }
}
