/*
 * Shows one health service provider: the service key and coordinates come from the arguments, and
 * a map snippet is added as a child fragment. The details are requested on every resume. When they
 * arrive, the header text is filled in, empty contact rows are hidden, the offered services are
 * listed, the map is marked and the options menu is invalidated. The package-private fields
 * serviceDetail, phone and email are shared with the navigate, phone and email click listeners,
 * which read them when tapped. Favourites are loaded from preferences in setupMenu and toggled by
 * menu item 0.
 */
package au.gov.belleren.betterhealth.android.ui.services;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.adapters.ServiceDetailAdapter;
import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;
import au.gov.belleren.betterhealth.android.data.RequestFactory;
import au.gov.belleren.betterhealth.android.data.RequestType;
import au.gov.belleren.betterhealth.android.di.ActionBarMenu;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.FavouriteHealthServices;
import au.gov.belleren.betterhealth.android.model.HealthServiceDetailWrapper;
import au.gov.belleren.betterhealth.android.model.HealthServiceDetailWrapper.Contact;
import au.gov.belleren.betterhealth.android.model.HealthServiceDetailWrapper.HealthServiceDetail;
import au.gov.belleren.betterhealth.android.ui.base.BaseFragment;

import com.foxykeep.datadroid.requestmanager.Request;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.prefs.store.PreferenceStore;

public class ServiceProviderFragment extends BaseFragment {

  /**
   * Stays null until a detail response carries a wrapper, and setupMenu offers the favourite
   * action only once it is set.
   */
  HealthServiceDetail serviceDetail;
  /**
   * Set in bindDetails to the first non-blank contact phone, or "" when there is none.
   */
  String phone;
  String email;
  /**
   * Set in bindDetails to the first non-blank contact fax, or "".
   */
  private String fax;

  private ServiceDetailAdapter adapter;
  private ListView listView;
  private String serviceKey;
  private double longitude;
  private double latitude;
  /**
   * Loaded in setupMenu, and onOptionsItemSelected reads it when item 0 is chosen.
   */
  private FavouriteHealthServices favourites;
  private SupportMapFragment mapFragment;
  private GoogleMap googleMap;
  private LatLng serviceLatLng;
  /**
   * The camera target sits 0.0007 degrees of latitude (about 78 m) north of the marker, so the
   * marker shows below the centre of the snippet.
   */
  private LatLng offsetLatLng;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final Bundle args = getArguments();
    serviceKey = args.getString("HealthServiceDetailKey");
    latitude = args.getDouble(RequestFactory.keyLat);
    longitude = args.getDouble(RequestFactory.keyLng);
    serviceLatLng = new LatLng(latitude, longitude);
    offsetLatLng = new LatLng(latitude + .0007, longitude);
    // The map fragment is added only on first creation; after a restore it is looked up again by
    // the same tag in onViewStateRestored.
    if (savedInstanceState == null) {
      mapFragment = SupportMapFragment.newInstance();
      final FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
      fragmentTransaction.add(R.id.map_snippet, mapFragment, "TagFragmentMap");
      fragmentTransaction.commit();
    }
    // Initialising the Maps API here lets setupMap create the marker icon with
    // BitmapDescriptorFactory.
    MapsInitializer.initialize(getActivity());
  }

  @Override
  protected void setupMenu(ActionBarMenu menu) {
    // Favourites are reloaded from preferences each time the menu is set up, so changes saved
    // elsewhere are picked up.
    favourites = PreferenceStore.load(getActivity(), "FavouriteHealthServices", FavouriteHealthServices.class);
    menu.setFragmentTitle(this);
    if (serviceDetail != null) {
      // Adding a favourite reads serviceDetail's name, address and locality, so the action waits
      // for the details. onRequestFinished invalidates the menu once they arrive.
      menu.addFavouriteAction(favourites, serviceKey);
    }
  }

  @Override
  public void onRequestFinished(Request request, Bundle resultData) {
    // Results that finishRequest rejects are ignored.
    if (!finishRequest(request)) {
      return;
    }
    RequestType requestType = RequestType.fromIndex(request.getRequestType());
    if (requestType == RequestType.HealthServiceDetail) {
      final HealthServiceDetailWrapper healthServiceDetailWrapper =
          resultData.getParcelable(RequestFactory.keyModel);
      // If the wrapper is null, serviceDetail keeps its previous value, and bindDetails and the
      // adapter then read from it; with no details yet, nothing is bound.
      if (healthServiceDetailWrapper != null) {
        this.serviceDetail = healthServiceDetailWrapper.nsdsite;
        getActivity().supportInvalidateOptionsMenu();
      }
      if (serviceDetail == null) {
        return;
      }
      bindDetails();
      // A new adapter is built for each result and replaces the previous list contents.
      adapter = new ServiceDetailAdapter(getActivity());
      adapter.setServices(serviceDetail.services);
      listView.setAdapter(adapter);
      setupMap();
      // A provider view is logged only when the name is non-empty.
      if ((serviceDetail != null) && (!TextUtils.isEmpty(serviceDetail.name))) {
        AnalyticsTracker.instance().trackServiceProvider(serviceDetail.name);
      }
    }
  }

  private void bindDetails() {
    // Phone and email are stored in fields because the click listeners read them from this
    // fragment at tap time.
    phone = getPhone();
    email = serviceDetail.email;
    fax = getFax();
    final View view = getView();
    UiHelper.setTextByIds(view, serviceDetail.name, R.id.header, R.id.name);
    UiHelper.setTextByIds(view, serviceDetail.address, R.id.header, R.id.address);
    UiHelper.setTextByIds(view, phone, R.id.phone_value);
    UiHelper.setTextByIds(view, fax, R.id.fax_value);
    UiHelper.setTextByIds(view, email, R.id.email_value);
    // A row is hidden when its value is blank, so there is no empty row to tap.
    UiHelper.setViewHidden(view.findViewById(R.id.phone_row), UiHelper.isBlank(phone));
    UiHelper.setViewHidden(view.findViewById(R.id.email_row), UiHelper.isBlank(email));
    UiHelper.setViewHidden(view.findViewById(R.id.fax_row), UiHelper.isBlank(fax));
  }

  /**
   * Builds the geo URI from the argument coordinates: the point before "?" centres the map app,
   * and the "q" part asks it to show that same point.
   */
  final String getDirectionsUri() {
    final StringBuilder sb = new StringBuilder().append("geo:");
    sb.append(latitude).append(",");
    sb.append(longitude);
    sb
        .append("?q=")
        .append(latitude)
        .append(",")
        .append(longitude);
    return sb.toString();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    final int itemId = item.getItemId();
    boolean handled;
    // Item 0 toggles this service in the favourites
    if (itemId == 0) {
      // Tapping toggles this service in or out of the favourites, and the icon is then refreshed
      // from the updated favourites.
      if (favourites.has(serviceKey)) {
        favourites.remove(getActivity(), serviceKey);
      }
      else {
        // Adding stores the name, address, locality and coordinates along with the key.
        favourites.add(getActivity(), serviceKey, serviceDetail.name, serviceDetail.address,
                       serviceDetail.localitydesc, latitude, longitude);
        AnalyticsTracker.instance().trackServiceFinder("favourite", serviceDetail.name, 1L);
      }
      item.setIcon(favourites.getFavouriteResource(serviceKey));
      handled = true;
    }
    else {
      handled = super.onOptionsItemSelected(item);
    }
    return handled;
  }

  @Override
  public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The list view is the root, and the header holding the contact rows is added to it so it
    // scrolls with the services.
    listView = (ListView) inflater.inflate(R.layout.view_services_detail, container, false);
    final View header = inflater.inflate(R.layout.view_services_detail_header, listView, false);
    final View viewSelectmap = header.findViewById(R.id.view_selectmap);
    viewSelectmap.setOnClickListener(new NavigateClickListener(this));
    final View phoneRow = header.findViewById(R.id.phone_row);
    final View emailRow = header.findViewById(R.id.email_row);
    phoneRow.setOnClickListener(new PhoneClickListener(this));
    emailRow.setOnClickListener(new EmailClickListener(this));
    // The header is added before any adapter is set; the adapter arrives later in
    // onRequestFinished. On older Android versions ListView needs this order.
    listView.addHeaderView(header);
    return listView;
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);

    if (savedInstanceState != null) {
      // onCreate skips creating the map fragment after a restore, so the reference is recovered
      // here by tag.
      mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentByTag("TagFragmentMap");
    }
  }

  private void setupMap() {
    // getMap can return null while the map is not ready. The map is cached once it is found, and
    // otherwise retried on the next result.
    if (googleMap == null) {
      googleMap = mapFragment.getMap();
    }
    if (googleMap != null) {
      final UiSettings options = googleMap.getUiSettings();
      // Zoom and location controls are turned off because the snippet is a fixed preview; taps on
      // the snippet area go to NavigateClickListener.
      options.setZoomGesturesEnabled(false);
      options.setZoomControlsEnabled(false);
      options.setMyLocationButtonEnabled(false);
      final BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.item_map_marker);
      // the marker of an earlier result is cleared, so one marker stays
      googleMap.clear();
      googleMap.addMarker(new MarkerOptions().position(serviceLatLng).icon(icon));
      // Zoom 15 centred on the offset point, not on the marker itself.
      googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(offsetLatLng, 15f));
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Details are requested again each time this lifecycle step runs, and the result arrives in
    // onRequestFinished.
    final Request request = RequestFactory.createHealthServiceDetailRequest(serviceKey);
    sendRequest(request);
  }

  /**
   * Returns the first contact with a non-blank phone, skipping null contacts. For example, with
   * contacts [null, {phone ""}, {phone "03 9000"}] it returns "03 9000", and with no match it
   * returns "".
   */
  private String getPhone() {
    String phone = "";
    for (final Contact contact : serviceDetail.contacts) {
      if ((contact != null) && !UiHelper.isBlank(contact.phone)) {
        phone = contact.phone;
        break;
      }
    }
    return phone;
  }

  /**
   * Searched independently of getPhone, so the phone and the fax can come from different contacts.
   */
  private String getFax() {
    String fax = "";
    for (final Contact contact : serviceDetail.contacts) {
      if ((contact != null) && !UiHelper.isBlank(contact.fax)) {
        fax = contact.fax;
        break;
      }
    }
    return fax;
  }

  @Override
  public String toString() {
    return "Service Provider";
  }
}
