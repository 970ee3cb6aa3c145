/*
 * Manages the suburbs that alerts cover. A suburb can be picked from a search view, whose
 * suggestions come from a suburbs request sent on every resume, or taken from the device's current
 * location. onCreate registers a LocationReceiver that calls back into this fragment, and
 * onDestroy unregisters it. Every add goes through addLocation, which lets AlertSettings accept or
 * reject the suburb, then saves and refreshes the list. The two add buttons are hidden whenever
 * AlertSettings reports that no more locations can be added.
 */
package au.gov.belleren.betterhealth.android.ui.alerts;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import au.gov.belleren.betterhealth.android.BHApp;
import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.adapters.SuburbListAdapter;
import au.gov.belleren.betterhealth.android.adapters.SuburbSearchAdapter;
import au.gov.belleren.betterhealth.android.adapters.SuburbSelectionListener;
import au.gov.belleren.betterhealth.android.adapters.SuburbsChangedListener;
import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;
import au.gov.belleren.betterhealth.android.data.RequestFactory;
import au.gov.belleren.betterhealth.android.di.ActionBarMenu;
import au.gov.belleren.betterhealth.android.helper.LocationCallback;
import au.gov.belleren.betterhealth.android.helper.LocationProvider;
import au.gov.belleren.betterhealth.android.helper.LocationReceiver;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.AlertSettings;
import au.gov.belleren.betterhealth.android.model.Suburb;
import au.gov.belleren.betterhealth.android.ui.base.BaseFragment;

import com.foxykeep.datadroid.requestmanager.Request;
import com.bralevik.common.logging.FileLogger;

import java.util.ArrayList;

public class LocationFragment
        extends BaseFragment
        implements View.OnClickListener, SuburbSelectionListener, SuburbsChangedListener, LocationCallback
{

    private static final String TAG = LocationFragment.class.getSimpleName();

    private SearchView searchView;
    private View currentLocationButton;
    private View newLocationButton;
    private SuburbSearchAdapter suggestionsAdapter;
    private AlertSettings alertSettings;
    private SuburbListAdapter locationAdapter;
    /**
     * The receiver and its manager are kept so onDestroy can unregister the same instance that
     * onCreate registered.
     */
    private LocationReceiver locationListener;
    private LocalBroadcastManager broadcastManager;

    private ListView listView;

    /**
     * Both add buttons are shown or hidden together.
     */
    private void updateButtonVisibility()
    {
        boolean can = alertSettings.canAddLocation();
        UiHelper.setViewHidden(currentLocationButton, !can);
        UiHelper.setViewHidden(newLocationButton, !can);
    }

    private void setupSearchView(View root)
    {
        searchView = (SearchView) root.findViewById(R.id.search);
        UiHelper.styleSearchView(searchView, R.drawable.ic_search_black, R.drawable.ic_close_black,
                R.drawable.abc_textfield_default_mtrl_alpha, Color.BLACK, 0xFF808080, R.string.alert_loc_searchhint);

        UiHelper.removeSearchIcon(searchView);
    }

    private void addLocation(Suburb suburb)
    {
        // A rejected suburb shows the error resource id from AlertSettings as a long toast; the
        // int overload of makeText treats the number as a string resource.
        if (!alertSettings.addAlertLocation(suburb))
        {
            int error = alertSettings.getAlertLocationAddError();
            Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
        }
        else
        {
            AnalyticsTracker.instance().trackLocationSet(alertSettings.getAlertLocationList());
            // Saved at once, unlike the alert screens, which save in onPause.
            UiHelper.saveAlertSettings(alertSettings);
            locationAdapter.notifyDataSetChanged();
        }
        // Runs after both success and rejection.
        updateButtonVisibility();
    }

    @Override
    public void onLocationResolved(double latitude, double longitude, String suburb, String postcode)
    {
        FileLogger.info(TAG, latitude + " " + longitude + " " + suburb + " " + postcode);
        // Ends the loading state that onClick begins for the current location button.
        endLoading();
        // Builds the Suburb from the resolved name and postcode and sends it through the usual add
        // path.
        addLocation(new Suburb(suburb, postcode));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        locationListener = new LocationReceiver(this);
        broadcastManager = LocationProvider.registerLocationReceiver(getActivity(), locationListener);
        alertSettings = UiHelper.getAlertSettings();
    }

    @Override
    protected void setupMenu(ActionBarMenu actionBar)
    {
        actionBar.setFragmentTitle(this);
    }

    @Override
    public void onSuburbSelected(Suburb suburb)
    {
        addLocation(suburb);

        // Clears the query without submitting it, then collapses the search view.
        searchView.setQuery("", false);
        searchView.setIconified(true);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData)
    {
        if (finishRequest(request))
        {
            // Each finished request builds a new adapter from the returned suburb list, which
            // replaces the earlier one as query listener, suggestion listener and suggestions
            // source.
            ArrayList<Suburb> suburbList = resultData.getParcelableArrayList(RequestFactory.keyModel);
            // This fragment is the selection listener, so picking a suggestion calls
            // onSuburbSelected.
            suggestionsAdapter = new SuburbSearchAdapter(getActivity(), this, suburbList);
            searchView.setOnQueryTextListener(suggestionsAdapter);
            searchView.setOnSuggestionListener(suggestionsAdapter);
            searchView.setSuggestionsAdapter(suggestionsAdapter);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_alertsettingsloc, container, false);

        currentLocationButton = root.findViewById(R.id.btn_currentloc);
        newLocationButton = root.findViewById(R.id.btn_newlocation);

        currentLocationButton.setOnClickListener(this);
        newLocationButton.setOnClickListener(this);

        UiHelper.setTextById(root, R.string.alert_loc_title, R.id.layout_locationtitle, R.id.text_title);

        listView = (ListView) root.findViewById(R.id.list);
        // The list adapter gets the settings and this fragment as its change listener, which is
        // how onChanged is reached.
        locationAdapter = new SuburbListAdapter(getActivity(), alertSettings, this);
        listView.setAdapter(locationAdapter);

        setupSearchView(root);

        // Sets the initial button state before the view is first shown.
        updateButtonVisibility();

        return root;
    }

    @Override
    public void onChanged()
    {
        // Re-checks the limit whenever the list adapter reports that the suburbs changed.
        updateButtonVisibility();
    }

    @Override
    public void onLocationUnavailable()
    {
        endLoading();
        Toast.makeText(getActivity(), R.string.alert_loc_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();

        if (id == R.id.btn_currentloc)
        {
            // Shows the loading state; onLocationResolved and onLocationUnavailable both call
            // endLoading to close it.
            beginLoading();
            // retrieve current location
            BHApp.getInstance().refreshData();
        }
        else if (id == R.id.btn_newlocation)
        {
            // open the search text search
            searchView.setIconified(false);
        }

    }

    @Override
    public void onResume()
    {
        super.onResume();

        // retrieve all locations
        sendRequest(RequestFactory.createSuburbsRequest());

        AnalyticsTracker.instance().trackNotificationsScreen("Location");
    }
    
    @Override
    public void onDestroy()
   	{
		// Matches the registration in onCreate and is done before super.onDestroy.
		broadcastManager.unregisterReceiver(locationListener);
   		super.onDestroy();
   	}

    @Override
    public String toString()
    {
        return "Location";
    }
}
