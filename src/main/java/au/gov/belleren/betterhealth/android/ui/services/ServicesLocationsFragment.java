/*
 * Shows the results of a health service search either as markers on a map or as a list, swapping
 * two child fragments in one container. onCreate reads the search arguments and, on a fresh start,
 * adds both fragments. onResume then requests the language list and the services, or reuses cached
 * results. onRequestFinished stores each result and either builds the spinners or renders the
 * visible view. mShowingView (0 map, 1 list), services, hoursFilter and selectedLanguage are
 * shared by these steps. setFilter only records a changed filter and reports it; it sends no
 * request itself.
 */
package au.gov.belleren.betterhealth.android.ui.services;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.adapters.InfoWindowRenderer;
import au.gov.belleren.betterhealth.android.adapters.LocationSearchQueryListener;
import au.gov.belleren.betterhealth.android.adapters.SearchSubmitListener;
import au.gov.belleren.betterhealth.android.adapters.ServicesMapInfoWindowAdapter;
import au.gov.belleren.betterhealth.android.adapters.SpinnerAdapter;
import au.gov.belleren.betterhealth.android.di.ActionBarMenu;
import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;
import au.gov.belleren.betterhealth.android.helper.MapUtils;
import au.gov.belleren.betterhealth.android.helper.SpinnerSelectionListener;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.data.RequestFactory;
import au.gov.belleren.betterhealth.android.data.RequestType;
import au.gov.belleren.betterhealth.android.model.HealthService;
import au.gov.belleren.betterhealth.android.model.HealthServices;
import au.gov.belleren.betterhealth.android.model.Languages;
import au.gov.belleren.betterhealth.android.ui.base.BaseFragment;

import com.foxykeep.datadroid.requestmanager.Request;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicesLocationsFragment extends BaseFragment implements
        SearchSubmitListener, InfoWindowRenderer,
        GoogleMap.OnInfoWindowClickListener {
    private static final String TAG = ServicesLocationsFragment.class
            .getSimpleName();
    private SearchView mSearchView;
    private GoogleMap mGoogleMap;
    private SupportMapFragment mMapFragment;
    private ServiceListFragment mListFragment;
    /**
     * Null while a search is running; setupMenu hides both view toggles while it is null.
     */
    private HealthServices services;
    private String searchLocation;
    private String searchType;
    private String searchTerm;
    private TextView mHeaderText;
    /**
     * 0 when the map fragment is shown, 1 for the list; saved under "ShowingView" and restored in
     * onViewStateRestored.
     */
    private int mShowingView;
    /**
     * Starts at 0 and is set to 2 at the end of setupSpinners.
     */
    public int loadState = 0;
    private Languages languages;
    private Spinner languageSpinner;
    private Spinner hoursSpinner;
    /**
     * Holds a language label and is compared with equals against the spinner items; it defaults to
     * the LANGUAGE label.
     */
    private String selectedLanguage;
    private HoursFilter hoursFilter;
    /**
     * Reset to 0 each time setupSpinners runs.
     */
    public int selectionIndex = 0;
    /**
     * Keys each marker on the map to its service's site id, for onInfoWindowClick.
     */
    private Map<Marker, String> markerServices;

    /**
     * Starts with the camera at a fixed point at zoom 8, with compass and tilt gestures enabled;
     * setupMap recentres it once results arrive.
     */
    private SupportMapFragment createMapFragment() {
        GoogleMapOptions mapOptions = new GoogleMapOptions();
        mapOptions.compassEnabled(true);
        mapOptions.tiltGesturesEnabled(true);
        mapOptions.camera(CameraPosition.fromLatLngZoom(new LatLng(-37.859676, 145.184326), 8.0f));
        return SupportMapFragment.newInstance(mapOptions);
    }

    /**
     * Refreshes only the visible view: 0 rebuilds the map markers and 1 refreshes the list. Any
     * other value does nothing.
     */
    private void updateShowingView() {
        switch (mShowingView) {
            case 0:
                setupMap();
                break;
            case 1:
                mListFragment.refreshList();
                break;
        }
    }

    /**
     * Gets the map lazily on first use; if MapUtils still returns null it logs and stops, so no
     * markers are built. It reads services, so that field must be non-null here.
     */
    private void setupMap() {
        if (mGoogleMap == null) {
            mGoogleMap = MapUtils.initMap(mMapFragment);
            if (mGoogleMap == null) {
                Log.e(TAG, "The map isn't available");
                return;
            }
        }

        // Pans to the result set's centre first; zoomToMarkers then fits the view around the new
        // markers.
        LatLng centre = new LatLng(services.centre_lat, services.centre_lng);
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(centre));
        mGoogleMap.setInfoWindowAdapter(new ServicesMapInfoWindowAdapter(getActivity(), this));
        mGoogleMap.setOnInfoWindowClickListener(this);
        // Replaces markerServices on every call, so only the current result set can be looked up
        // from a marker; the markers drawn before are cleared with it.
        mGoogleMap.clear();
        markerServices = buildMarkers(services);
        MapUtils.zoomToMarkers(mGoogleMap, markerServices);
    }

    /**
     * Runs after a result arrives and again on resume when results are already cached. Menu
     * actions 3 and 4 are the map and list toggles handled in onOptionsItemSelected.
     */
    private void onServicesLoaded() {

        // Markers are cleared even when the list is showing, so the map stays empty until a switch
        // to the map view calls setupMap again.
        if (mGoogleMap != null) {
            mGoogleMap.clear();
        }
        // The action bar menu can be absent, so the toggles are enabled only when it exists.
        if (getActionBarMenu() != null) {
            getActionBarMenu().enableMenuItem(3);
            getActionBarMenu().enableMenuItem(4);
        }

        updateHeader();
        updateShowingView();
    }

    /**
     * Builds the header from the result and the search term; for example, a count of 3, the term
     * "Dentist" and a searched-in value of "Carlton" give "3 results for Dentist in Carlton". It
     * needs services to be non-null.
     */
    private void updateHeader() {
        String text = String.format("%s results for %s in %s", services.count,
                searchTerm, services.searchedin);

        mHeaderText.setText(text);
    }

    /**
     * Returns an empty map for a null model. It adds one marker per site to mGoogleMap, which
     * setupMap has already checked is non-null.
     */
    private Map<Marker, String> buildMarkers(HealthServices model) {
        final Map<Marker, String> markerServices = new HashMap<Marker, String>();
        if(model == null) {
            Log.e(TAG, "cannot populate map, model is null");
            return markerServices;
        }

        for (HealthService healthService : model.sites) {
            BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.item_map_marker);
            MarkerOptions markerOptions = new MarkerOptions();

            markerOptions.position(new LatLng(healthService.lat, healthService.lng));
            markerOptions.title(healthService.sitename);
            markerOptions.snippet(healthService.street + ", "
                    + healthService.suburb);
            markerOptions.icon(markerIcon);
            // addMarker returns a new marker for each site, so each site id gets its own key even
            // when two sites share a position.
            Marker marker = mGoogleMap.addMarker(markerOptions);
            markerServices.put(marker, healthService.siteid);
        }

        return markerServices;
    }

    /**
     * Called only on a fresh start. After a recreation, the fragment manager already holds both
     * fragments, and they are found again by these tags in onViewStateRestored. The tags here and
     * there must stay identical.
     */
    private void addFragments(Bundle savedInstanceState, double lat, double lng) {
        // Add map and list
        mMapFragment = createMapFragment();
        // The list fragment gets the search coordinates from the arguments.
        mListFragment = new ServiceListFragment();
        mListFragment.setLocation(lat, lng);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // Both fragments go into the same view_flipper container; only their hidden or shown state
        // decides which one is visible.
        fragmentTransaction.add(R.id.view_flipper, mListFragment,
                "TagFragmentList");
        fragmentTransaction.add(R.id.view_flipper, mMapFragment, "TagFragmentMap");
        // The map shows first (mShowingView 0), so the list starts hidden
        fragmentTransaction.hide(mListFragment);

        // commit is asynchronous, so the child fragments are attached only when the transaction
        // runs.
        fragmentTransaction.commit();
    }

    /**
     * Senders 0 and 1 show the map and the list; any other value still commits the transaction and
     * stores the value. The caller must pass a fresh transaction, because each one can be
     * committed only once. invalidateOptionsMenu makes setupMenu run again, so the toggle
     * visibility follows mShowingView.
     */
    private void switchView(FragmentTransaction transaction, int senderTag, boolean refreshView) {

        if (senderTag == 0) {
            transaction.hide(mListFragment);
            transaction.show(mMapFragment);
        }

        else if (senderTag == 1) {
            transaction.hide(mMapFragment);
            transaction.show(mListFragment);
        }

        transaction.commit();
        mShowingView = senderTag;

        // onViewStateRestored passes false, because services is not saved and is still null at
        // that point, and setupMap would read it.
        if (refreshView) {
            updateShowingView();
        }

        getActivity().invalidateOptionsMenu();
    }

    private void setupSearchView(View rootView) {

        mSearchView = (SearchView) rootView
                .findViewById(R.id.search);

        // This fragment is passed in as the SearchSubmitListener, so submitted queries reach
        // onSearchSubmitted.
        mSearchView.setOnQueryTextListener(new LocationSearchQueryListener(this, mSearchView));

        UiHelper.styleSearchView(mSearchView, R.drawable.ic_search_black, R.drawable.ic_close_black,
                R.drawable.abc_textfield_default_mtrl_alpha, Color.BLACK, 0xFF808080,
                R.string.services_query_hint);

        UiHelper.removeSearchIcon(mSearchView);

    }

    /**
     * Needs languages to be loaded and the view to exist, since it uses getView. It runs from
     * onResume when languages are cached, and from onRequestFinished after the languages request.
     */
    private void setupSpinners() {

        selectionIndex = 0;
        languageSpinner = (Spinner) getView().findViewById(R.id.spinner_lang);
        hoursSpinner = (Spinner) getView().findViewById(R.id.spinner_hours);

        // Only the three hours values are offered; LANGUAGE is left out, as it only keys the
        // language filter.
        final List<String> hoursOptions = new ArrayList<String>();
        hoursOptions.add(HoursFilter.HOURS_ALL.toString());
        hoursOptions.add(HoursFilter.AFTER_HOURS.toString());
        hoursOptions.add(HoursFilter.OPEN_NOW.toString());

        languageSpinner.setAdapter(new SpinnerAdapter(getActivity(), languages.items));
        hoursSpinner.setAdapter(new SpinnerAdapter(getActivity(), hoursOptions));

        hoursSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        languageSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));

        // Try to set default hours filter
        for (int i = 0; i < hoursOptions.size(); i++) {
            if (hoursFilter.toString().equals(hoursOptions.get(i))) {
                hoursSpinner.setSelection(i);
                break;
            }
        }

        // Try to set default language filter
        for (int i = 0; i < languageSpinner.getCount(); i++) {
            if (selectedLanguage.equals(languageSpinner.getItemAtPosition(i))) {
                languageSpinner.setSelection(i);
                break;
            }
        }

        loadState = 2;
    }

    /**
     * Falls back to 0 (map) when there is no bundle or no saved key.
     */
    private int restoreShowingView(Bundle savedInstanceState) {
        return savedInstanceState != null ? savedInstanceState.getInt(
                "ShowingView", 0) : 0;
    }

    public HealthServices getServices() {
        return services;
    }

    /**
     * Clearing services hides both view toggles in setupMenu until the new result
     * arrives. The request uses the current location, type, language and hours filter.
     */
    public void loadServices() {
        // Clearing services here hides the toggles until onRequestFinished stores the new result.
        services = null;

        // This placeholder stays until updateHeader replaces it with the result's header.
        mHeaderText.setText("Searching...");

        sendRequest(RequestFactory.createHealthServiceSitesRequest(
                searchType, searchLocation, selectedLanguage, hoursFilter));

        // Rebuilds the menu now so the toggles hide at once while the search runs.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set defaults
        hoursFilter = HoursFilter.HOURS_ALL;
        // Uses the LANGUAGE label as the starting language, so both setupSpinners and setFilter
        // compare against that label.
        selectedLanguage = HoursFilter.LANGUAGE.toString();

        // The arguments must be present, since their values are read without a null check.
        Bundle args = getArguments();

        double lat = args.getDouble(RequestFactory.keyLat);
        double lng = args.getDouble(RequestFactory.keyLng);

        searchLocation = args.getString(RequestFactory.keyLocation);
        searchType = args.getString(RequestFactory.keyService);
        searchTerm = args.getString(RequestFactory.keyServiceDesc);

        // Add fragments
        if (savedInstanceState == null) {
            addFragments(savedInstanceState, lat, lng);
        }
    }

    @Override
    protected void setupMenu(ActionBarMenu actionBarMenu) {
        actionBarMenu.setFragmentTitle(this);

        // Only one toggle is visible once results exist: the list action while the map shows, and
        // the map action while the list shows.
        actionBarMenu.addLocationsListAction()
                .setVisible(services != null && mShowingView == 0);

        actionBarMenu.addLocationsMapAction()
                .setVisible(services != null && mShowingView == 1);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Stops when finishRequest reports false, so no result is applied.
        if (finishRequest(request) == false) {
            return;
        }

        RequestType requestType = RequestType.fromIndex(request.getRequestType());

        // The two request types are checked independently; each result updates only its own state.
        if (requestType == RequestType.HealthServiceSites) {

            services = resultData
                    .getParcelable(RequestFactory.keyModel);

            onServicesLoaded();
            // Rebuilds the menu so the toggles reappear now that services is set.
            getActivity().invalidateOptionsMenu();
        }

        if (requestType == RequestType.Languages) {
            languages = resultData
                    .getParcelable(RequestFactory.keyModel);

            setupSpinners();
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Bundle args = new Bundle();

        /* Pass the marker's position and the id of its health service
         * on to the detail screen
         */
        LatLng position = marker.getPosition();

        args.putDouble(RequestFactory.keyLat, position.latitude);
        args.putDouble(RequestFactory.keyLng, position.longitude);
        args.putString("HealthServiceDetailKey", markerServices.get(marker));

        openFragment(ServiceProviderFragment.class, args);
    }

    @Override
    public void bindInfoWindow(Marker marker, View view) {
        String title = marker.getTitle();

        String snippet = marker.getSnippet();

        TextView titleTv = (TextView) view.findViewById(R.id.title);
        TextView snippetTv = (TextView) view.findViewById(R.id.snippet);

        titleTv.setText(title);
        snippetTv.setText(snippet);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager()
                .beginTransaction();

        switch (item.getItemId()) {
            case 3:
                switchView(fragmentTransaction, 0, true);
                AnalyticsTracker.instance().trackFindServiceScreen("Map view");
                break;
            case 4:
                switchView(fragmentTransaction, 1, true);
                AnalyticsTracker.instance().trackFindServiceScreen("List view");
                break;
            case 5:
                return super.onOptionsItemSelected(item);
            case android.R.id.home:
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * For hours values no selected item is needed, so null is passed.
     */
    public boolean setHoursFilter(HoursFilter hoursFilter) {
        return setFilter(hoursFilter, null);
    }

    /**
     * Returns true only when state changed. For example, with HOURS_ALL current, OPEN_NOW returns
     * true and a second OPEN_NOW returns false. LANGUAGE stores selectedItem as the new language.
     * A null hoursFilter throws NullPointerException at the switch.
     */
    public boolean setFilter(HoursFilter hoursFilter, String selectedItem) {

        switch (hoursFilter) {
            case AFTER_HOURS:
            case OPEN_NOW:
            case HOURS_ALL:
                // Only do stuff if the filter has changed
                if (this.hoursFilter == hoursFilter) {
                    return false;
                }

                this.hoursFilter = hoursFilter;
                break;
            case LANGUAGE:
                if (selectedLanguage.equals(selectedItem)) {
                    return false;
                }

                selectedLanguage = selectedItem;
                break;
            default:
                return false;
        }

        return true;
    }

    @Override
    public void onSearchSubmitted(Bundle searchBundle) {
        mSearchView.clearFocus();
        UiHelper.hideKeyboard(getActivity());

        searchLocation = searchBundle.getString(LocationSearchQueryListener.LOCATION_KEY);

        loadServices();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_services_locations, container, false);

        mHeaderText = (TextView) rootView.findViewById(R.id.header)
                .findViewById(R.id.header_text);

        setupSearchView(rootView);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("ShowingView", mShowingView);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            FragmentManager fragmentManager = getChildFragmentManager();

            mMapFragment = (SupportMapFragment) fragmentManager
                    .findFragmentByTag("TagFragmentMap");

            mListFragment = (ServiceListFragment) fragmentManager
                    .findFragmentByTag("TagFragmentList");

            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();

            switchView(fragmentTransaction,
                    restoreShowingView(savedInstanceState),
                    false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        MapsInitializer.initialize(getActivity());

        if (languages == null) {
            sendRequest(RequestFactory.createLanguagesRequest());
        } else {
            setupSpinners();
        }

        if (services == null) {
            loadServices();
        } else {
            onServicesLoaded();
        }

        if (mShowingView == 0) {
            AnalyticsTracker.instance().trackFindServiceScreen("Map view");
        } else if (mShowingView == 1) {
            AnalyticsTracker.instance().trackFindServiceScreen("List view");
        }
    }

    @Override
    public String toString() {
        return "Health Services";
    }
}
