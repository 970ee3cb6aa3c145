/*
 * Opens a map app at the service's coordinates when the map snippet is tapped, using the
 * fragment's geo URI, and logs the tap.
 */
package au.gov.belleren.betterhealth.android.ui.services;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;

class NavigateClickListener implements View.OnClickListener {

  final ServiceProviderFragment serviceFragment;

  NavigateClickListener(ServiceProviderFragment serviceFragment) {
    this.serviceFragment = serviceFragment;
  }

  @Override
  public void onClick(View v) {
    // With latitude -37.8 and longitude 144.9 the URI is "geo:-37.8,144.9?q=-37.8,144.9". The
    // coordinates come from the screen's arguments, so this works before the details load.
    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(serviceFragment.getDirectionsUri()));
    serviceFragment.startActivity(intent);
    // The coordinates come with the screen; the name only once the details have loaded.
    AnalyticsTracker.instance().trackServiceFinder("navigate",
        serviceFragment.serviceDetail == null ? null : serviceFragment.serviceDetail.name, 4L);
  }
}
