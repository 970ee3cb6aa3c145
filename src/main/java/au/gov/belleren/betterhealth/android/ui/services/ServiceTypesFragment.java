/*
 * Lists service types in one sticky-header list that switches between two modes. The
 * popular-services list is shown first, and its last row switches to the full all-types list;
 * isEnabled switches back. Each resume sends a popular-services request and an all-services
 * request, both carrying the timestamp from the arguments, and their results build the two
 * adapters. Location broadcasts are received from onCreate until onDestroy, keeping the latest
 * suburb and coordinates. These are passed on when a type opens ServicesLocationsFragment or a
 * quick favourite opens ServiceProviderFragment.
 */
package au.gov.belleren.betterhealth.android.ui.services;

import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import au.gov.belleren.betterhealth.android.BHApp;
import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.adapters.FavouritesAdapter;
import au.gov.belleren.betterhealth.android.adapters.ServiceTypeItem;
import au.gov.belleren.betterhealth.android.adapters.ServiceTypesAdapter;
import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;
import au.gov.belleren.betterhealth.android.data.RequestFactory;
import au.gov.belleren.betterhealth.android.data.RequestType;
import au.gov.belleren.betterhealth.android.di.ActionBarMenu;
import au.gov.belleren.betterhealth.android.helper.Enableable;
import au.gov.belleren.betterhealth.android.helper.LocationCallback;
import au.gov.belleren.betterhealth.android.helper.LocationProvider;
import au.gov.belleren.betterhealth.android.helper.LocationReceiver;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.FavouriteHealthServices;
import au.gov.belleren.betterhealth.android.model.HealthServiceAllTypes;
import au.gov.belleren.betterhealth.android.model.HealthServiceTypes;
import au.gov.belleren.betterhealth.android.ui.base.BaseFragment;

import com.foxykeep.datadroid.requestmanager.Request;

import java.util.Calendar;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ServiceTypesFragment extends BaseFragment implements AdapterView.OnItemClickListener, Enableable,
    LocationCallback {

  private StickyListHeadersListView listView;
  private ServiceTypesAdapter allTypesAdapter;
  private FavouritesAdapter popularAdapter;
  private String locationName;
  private double latitude;
  private double longitude;
  private LocationReceiver locationListener;
  private LocalBroadcastManager broadcastManager;

  /**
   * Stores the creation time in milliseconds as a string. onResume and both open methods read this
   * timestamp from getArguments(), so the fragment needs arguments that carry it.
   */
  public static Bundle newArguments() {
    final Bundle bundle = new Bundle();
    final long millis = Calendar.getInstance().getTimeInMillis();
    final String timestamp = String.valueOf(millis);
    bundle.putString(RequestFactory.keyTimestamp, timestamp);
    return bundle;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState == null) {
      // This is also the fallback name when a resolved location has a blank suburb.
      locationName = "Melbourne";
    } else {
      // the name held before re-creation stays until a location resolves again
      locationName = savedInstanceState.getString(RequestFactory.keyLocation);
    }
    locationListener = new LocationReceiver(this);
    // The returned manager is kept so onDestroy can unregister the same receiver.
    broadcastManager = LocationProvider.registerLocationReceiver(getActivity(), locationListener);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Only the name is saved, so after re-creation latitude and longitude are 0 until a location
    // resolves.
    outState.putString(RequestFactory.keyLocation, locationName);
  }

  @Override
  protected void setupMenu(ActionBarMenu menu) {
    menu.setFragmentTitle(this);
  }

  @Override
  public void onRequestFinished(Request request, Bundle resultData) {
    if (!finishRequest(request)) {
      return;
    }
    final RequestType type = RequestType.fromIndex(request.getRequestType());
    if (type == RequestType.PopularServices) {
      final HealthServiceTypes serviceTypes = resultData.getParcelable(RequestFactory.keyModel);
      // Each popular result builds a new adapter and puts the list back in popular mode, even
      // while all types are showing.
      popularAdapter = new FavouritesAdapter(getActivity(), 0);
      listView.setAdapter(popularAdapter);
      popularAdapter.setServiceTypes(serviceTypes);
    }
    if (type == RequestType.AllServices) {
      final HealthServiceAllTypes types = resultData.getParcelable(RequestFactory.keyModel);
      // Until the all-types response arrives, allTypesAdapter stays null and the "more" row does
      // nothing.
      allTypesAdapter = new ServiceTypesAdapter(getActivity());
      allTypesAdapter.setAllTypes(types);
    }
  }

  @Override
  public boolean isTopLevelPage() {
    return true;
  }

  @Override
  public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View v = inflater.inflate(R.layout.layout_base_data_list, null);
    listView = (StickyListHeadersListView) v.findViewById(R.id.list);
    listView.setOnItemClickListener(this);
    return v;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Loading is ended by onLocationResolved or onLocationUnavailable.
    beginLoading();
    BHApp.getInstance().refreshData();
  }

  @Override
  public void onLocationResolved(double latitude, double longitude, String suburb, String postcode) {
    endLoading();
    // With suburb "Carlton" the name becomes "Carlton", and with a blank suburb it becomes
    // "Melbourne".
    locationName = UiHelper.isBlank(suburb) ? "Melbourne" : suburb;
    this.latitude = latitude;
    this.longitude = longitude;
  }

  @Override
  public void onLocationUnavailable() {
    endLoading();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The adapter currently on the list decides which handler runs. If it is neither adapter, the
    // tap does nothing.
    if (listView.getAdapter().equals(popularAdapter)) {
      openPopularItem(position);
    }
    else if (listView.getAdapter().equals(allTypesAdapter)) {
      openAllServiceType(position);
    }
  }

  private void openAllServiceType(int position) {
    // This path passes the location name but no coordinates, unlike the popular path.
    final ServiceTypeItem item = allTypesAdapter.getItem(position);
    final Bundle savedArguments = getArguments();
    final String timestamp = savedArguments.getString(RequestFactory.keyTimestamp);
    final Bundle args = new Bundle();
    args.putString(RequestFactory.keyLocation, locationName);
    args.putString(RequestFactory.keyService, item.key);
    args.putString(RequestFactory.keyServiceDesc, item.name);
    args.putString(RequestFactory.keyTimestamp, timestamp);
    openFragment(ServicesLocationsFragment.class, args);
    AnalyticsTracker.instance().trackServiceFinder("all_service_types", item.name, null);
  }

  private void openPopularItem(int position) {
    final FavouriteHealthServices.FavouriteItem item = popularAdapter.getItem(position);
    // The last row switches the list to all service types
    if (position == (popularAdapter.getCount() - 1)) {
      if (allTypesAdapter != null) {
        listView.setAdapter(allTypesAdapter);
        AnalyticsTracker.instance().trackFindServiceScreen("More Service Types");
      }
    }
    else if (!UiHelper.isBlank(item.key)) {
      // A quick favourite opens the provider directly with its stored coordinates. Any other item
      // opens the locations screen for that service type, using the current location.
      if (item.isQuickFavourite) {
        final Bundle args = new Bundle();
        args.putString("HealthServiceDetailKey", item.key);
        args.putDouble(RequestFactory.keyLat, item.lat);
        args.putDouble(RequestFactory.keyLng, item.lng);
        openFragment(ServiceProviderFragment.class, args);
      }
      else {
        final Bundle args = new Bundle();
        args.putDouble(RequestFactory.keyLat, latitude);
        args.putDouble(RequestFactory.keyLng, longitude);
        args.putString(RequestFactory.keyLocation, locationName);
        args.putString(RequestFactory.keyService, item.key);
        args.putString(RequestFactory.keyServiceDesc, item.name);
        args.putString(RequestFactory.keyTimestamp, getArguments().getString(RequestFactory.keyTimestamp));
        openFragment(ServicesLocationsFragment.class, args);
        AnalyticsTracker.instance().trackServiceFinder("popular_service", item.name, null);
      }
    }
  }

  /**
   * Returns true when it switches the list from all types back to popular, and false otherwise,
   * including before the view exists.
   */
  @Override
  public boolean isEnabled() {
    if (listView != null) {
      final StickyListHeadersAdapter adapter = listView.getAdapter();
      if ((adapter != null) && adapter.equals(allTypesAdapter)) {
        listView.setAdapter(popularAdapter);
        AnalyticsTracker.instance().trackFindServiceScreen("Service Type");
        return true;
      }
    }
    return false;

  }

  @Override
  public void onResume() {
    super.onResume();
    final Bundle savedArguments = getArguments();
    final String timestamp = savedArguments.getString(RequestFactory.keyTimestamp);
    // Both requests carry the same timestamp, and their results are handled separately in
    // onRequestFinished in whatever order they arrive.
    final Request request1 = RequestFactory.createPopularServicesRequest(timestamp);
    final Request request2 = RequestFactory.createAllServicesRequest(timestamp);
    sendRequest(request1);
    sendRequest(request2);
    AnalyticsTracker.instance().trackFindServiceScreen("Service Type");
  }

  @Override
  public String toString() {
    return "Service Type";
  }

  @Override
  public void onDestroy() {
    // Unregistering is skipped when registration returned no manager.
    if (broadcastManager != null) {
      broadcastManager.unregisterReceiver(locationListener);
    }
    super.onDestroy();
  }
}
