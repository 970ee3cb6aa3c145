/*
 * Handles a tap on a row of the service list by reading the tapped service item. It then asks the
 * hosting ServicesLocationsFragment to open the provider detail screen, passing the service key
 * and coordinates.
 */
package au.gov.belleren.betterhealth.android.ui.services;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import au.gov.belleren.betterhealth.android.adapters.HealthServiceItem;
import au.gov.belleren.betterhealth.android.data.RequestFactory;
import au.gov.belleren.betterhealth.android.helper.UiHelper;

class ServiceItemClickListener implements AdapterView.OnItemClickListener {

  final ServiceListFragment listFragment;

  ServiceItemClickListener(ServiceListFragment listFragment) {
    this.listFragment = listFragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    final HealthServiceItem item = (HealthServiceItem) parent.getItemAtPosition(position);
    final ServicesLocationsFragment host = listFragment.getHost();
    // All three checks must pass. A tap on an item with a blank key or no location, or one made
    // while the list has no host, does nothing.
    if ((host != null) &&
            (!UiHelper.isBlank(item.key)) &&
            (item.location != null)) {
      final Bundle args = new Bundle();
      // These keys are the ones ServiceProviderFragment.onCreate reads back.
      args.putString("HealthServiceDetailKey", item.key);
      args.putDouble(RequestFactory.keyLat, item.location.latitude);
      args.putDouble(RequestFactory.keyLng, item.location.longitude);
      host.openFragment(ServiceProviderFragment.class, args);
    }
  }
}
