package au.gov.belleren.betterhealth.android.ui.services;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;

/**
 * Opens the service location in whichever app handles the geo URI.
 */
class NavigateClickListener implements View.OnClickListener {

  final ServiceProviderFragment serviceFragment;

  NavigateClickListener(ServiceProviderFragment serviceFragment) {
    this.serviceFragment = serviceFragment;
  }

  @Override
  public void onClick(View v) {
    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(serviceFragment.getDirectionsUri()));
    serviceFragment.a(intent);
    // This reads serviceDetail.name, so it relies on the details having loaded before the click.
    AnalyticsTracker.instance().trackServiceFinder("navigate", serviceFragment.serviceDetail.name, 4L);
  }
}
