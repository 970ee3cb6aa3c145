/*
 * Shows the user's alert list and shows the alert settings item only once a registration id is
 * known. Each onResume clears the stored id, registers an AlertRegIdReceiver and sends a
 * notification-register request. The id can come back in that request's result or by broadcast,
 * and both routes lead to requestRegistration. That method keeps the id, refreshes the menu and
 * sends either a profile upload or a plain alerts fetch. Either result ends in populateAlerts,
 * which fills the list.
 */
package au.gov.belleren.betterhealth.android.ui.alerts;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.adapters.AlertListAdapter;
import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;
import au.gov.belleren.betterhealth.android.data.RequestFactory;
import au.gov.belleren.betterhealth.android.data.RequestType;
import au.gov.belleren.betterhealth.android.di.ActionBarMenu;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.AlertSettings;
import au.gov.belleren.betterhealth.android.model.alert.AlertConfig;
import au.gov.belleren.betterhealth.android.ui.base.BaseFragment;

import com.foxykeep.datadroid.requestmanager.Request;
import com.bralevik.common.logging.FileLogger;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AlertsListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private StickyListHeadersListView listView;
    private AlertRegIdReceiver regIdReceiver;
    private AlertListAdapter alertListAdapter;
    /**
     * Holds the id under "RegId" for the settings screen. Null means no id has arrived since the
     * last onResume, and while it is null the settings item stays hidden.
     */
    private Bundle regIdBundle;

    @Override
    protected void setupMenu(ActionBarMenu menu) {
        menu.setFragmentTitle(this);
        MenuItem settingsItem = menu.addSettingsAction();
        // This runs again after requestRegistration calls supportInvalidateOptionsMenu, which is
        // when the item becomes visible.
        settingsItem.setVisible(regIdBundle != null);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // A result is only handled when the base class's finishRequest returns true.
        if (finishRequest(request)) {
            int requestType = request.getRequestType();

            switch (RequestType.fromIndex(requestType)) {

                case NotificationRegister:
                    String registrationId = resultData.getString(RequestFactory.keyRegId);
                    if (!UiHelper.isBlank(registrationId)) requestRegistration(registrationId);
                    break;
                case Alerts:
                    populateAlerts(resultData);
                    break;
                case SetAlertProfile:
                    // After an upload the settings are reloaded, marked as saved to the server and
                    // stored. The same result bundle is then read as an alerts list.
                    AlertSettings uploaded = loadSettings(getActivity());
                    uploaded.savedToServer();
                    UiHelper.saveAlertSettings(uploaded);
                    populateAlerts(resultData);
                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the item with id 7 is handled here, and any other item goes to the base class.
        // Settings open only once regIdBundle exists; otherwise the press is logged and falls
        // through to super.
        if (item.getItemId() == 7) {
            if (regIdBundle != null) {
                openFragment(AlertSettingsFragment.class, regIdBundle);
                return true;
            } else {
                FileLogger.info(TAG, "settings are null");
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_alerts, container, false);

        listView = (StickyListHeadersListView) view.findViewById(R.id.list);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        alertListAdapter.openDetail(this, position);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared first so the settings item stays hidden until a fresh id comes back during this
        // resume.
        regIdBundle = null;
        // A new receiver is made on each resume and removed in onPause, so only one is registered
        // while the fragment is in the foreground.
        regIdReceiver = new AlertRegIdReceiver(this);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(regIdReceiver, new IntentFilter("au.gov.belleren.betterhealth.android.alert.ACTION_REGID"));

        // The result comes back to onRequestFinished as NotificationRegister.
        sendRequest(RequestFactory.createNotificationRegisterRequest());
        AnalyticsTracker.instance().trackNotificationsScreen("Alerts List");
    }

    @Override
    public void onPause() {
        // Done before super.onPause, pairing with the registration in onResume.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(regIdReceiver);
        super.onPause();
    }

    /* internals */

    private void populateAlerts(Bundle resultData) {
        // A new adapter is built for every result and replaces whatever the list showed before.
        // The click listener is attached here, so taps only open details once data is shown.
        ArrayList alerts = resultData.getParcelableArrayList(RequestFactory.keyModel);
        alertListAdapter = new AlertListAdapter(getActivity(), alerts);
        // getView() is used here, so the fragment's view must still exist when a result arrives.
        listView.setEmptyView(getView().findViewById(R.id.view_empty));
        listView.setAdapter(alertListAdapter);
        listView.setOnItemClickListener(this);

    }

    /**
     * Reached from onRequestFinished and from AlertRegIdReceiver. The blank check guards the
     * onRequestFinished path too.
     */
    void requestRegistration(String registrationId) {
        if (UiHelper.isBlank(registrationId)) {
            FileLogger.error(TAG, "registration ID is empty");
            return;
        } else {
            regIdBundle = new Bundle();
            regIdBundle.putString("RegId", registrationId);

            AlertSettings settings = loadSettings(getActivity());
            sendRequest(buildRequest(settings, registrationId));
            // This rebuilds the menu so setupMenu can show the settings item now that regIdBundle
            // is set.
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    /**
     * Reads the current alert settings, writes the same object straight back, and returns it.
     */
    private static AlertSettings loadSettings(Context context) {
        AlertSettings settings = UiHelper.getAlertSettings();
        UiHelper.saveAlertSettings(settings);
        return settings;
    }

    /**
     * When needsSaveToServer is true, the settings go up as an AlertConfig URL built with the id,
     * and the result arrives as SetAlertProfile. Otherwise an Alerts request uses the mobile id
     * that the settings derive from the id. Both results reach populateAlerts.
     */
    private static Request buildRequest(AlertSettings settings, String registrationId) {
        Request request;
        if (settings.needsSaveToServer()) {
            AlertConfig alertConfig = new AlertConfig(settings);
            request = RequestFactory.createSetAlertProfileRequest(alertConfig.getRequestUrl(registrationId));

        } else {
            request = RequestFactory.createAlertsRequest(settings.getMobileId(registrationId));
        }
        return request;
    }

    @Override
    public String toString() {
        return "Alerts";
    }

}
