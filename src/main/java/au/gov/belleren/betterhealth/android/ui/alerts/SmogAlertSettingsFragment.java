/*
 * Edits the smog part of the stored alert settings: the main switch, an on-the-day notification,
 * alert sound and threshold level. There is no day-before item on this screen. onCreate loads the
 * settings and builds both adapters before createView binds them. The level spinner saves through
 * SmogLevelListener on each pick, and onPause saves the remaining changes.
 */
package au.gov.belleren.betterhealth.android.ui.alerts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.adapters.AlertSoundSpinnerAdapter;
import au.gov.belleren.betterhealth.android.adapters.ItemSpinnerAdapter;
import au.gov.belleren.betterhealth.android.adapters.OptionItem;
import au.gov.belleren.betterhealth.android.analytics.AlertCheckedListener;
import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;
import au.gov.belleren.betterhealth.android.analytics.NotificationTimeListener;
import au.gov.belleren.betterhealth.android.di.ActionBarMenu;
import au.gov.belleren.betterhealth.android.helper.AlertBinder;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.AlertSettings;
import au.gov.belleren.betterhealth.android.model.alert.SmogAlert;
import au.gov.belleren.betterhealth.android.ui.base.BasePageFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SmogAlertSettingsFragment extends BasePageFragment implements AdapterView.OnItemSelectedListener{

    /**
     * Package-visible so SmogLevelListener can save it after a level change.
     */
    AlertSettings alertSettings;
    SmogAlert smogAlert;
    /**
     * Read by SmogLevelListener to map a spinner position to its option value.
     */
    ItemSpinnerAdapter levelAdapter;
    private AlertSoundSpinnerAdapter soundAdapter;

    /**
     * Three thresholds with values "1" to "3". "Poor" sits at position 1, has value "2" and is
     * stored as smogLevel 1.
     */
    private List<OptionItem> smogLevels() {
        List<OptionItem> items = new ArrayList<OptionItem>();
        items.add(new OptionItem("Fair", "1"));
        items.add(new OptionItem("Poor", "2"));
        items.add(new OptionItem("Very Poor", "3"));
        return items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        alertSettings = UiHelper.getAlertSettings();
        smogAlert = alertSettings.getSmog();

        List<OptionItem> levels = smogLevels();
        levelAdapter = new ItemSpinnerAdapter(getActivity(), levels);
        soundAdapter = new AlertSoundSpinnerAdapter(getActivity());
    }

    @Override
    protected void setupMenu(ActionBarMenu menu) {
        menu.setFragmentTitle(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_alertsettingssmog, container, false);

        // toString gives the screen name passed to analytics here and in onResume.
        AlertBinder.bindFoldableAlertItem(v, R.string.alert_smog_title, smogAlert.main, new AlertCheckedListener(Objects.requireNonNull(AnalyticsTracker.instance()), toString()));
        AlertBinder.bindAlertItemWithSubtitle(v, R.id.ontheday, R.string.alert_ontheday, R.string.alert_ontheday_s, smogAlert.onTheDay, new NotificationTimeListener(Objects.requireNonNull(AnalyticsTracker.instance()),"one day"));
        AlertBinder.bindSoundSpinner(v, soundAdapter, smogAlert.alertSound, this);

        UiHelper.setTextById(v, R.string.alert_threshold, R.id.threshold, R.id.text_title);
        UiHelper.setTextById(v, R.string.alert_notifications, R.id.notifications, R.id.text_title);

        Spinner spinner = (Spinner) v.findViewById(R.id.spinner);
        spinner.setAdapter(levelAdapter);
        // smogLevel is zero-based and is used directly as the spinner position.
        spinner.setSelection(smogAlert.smogLevel);
        // Level changes go to SmogLevelListener, not to this fragment's onItemSelected.
        spinner.setOnItemSelectedListener(new SmogLevelListener(this));
        return v;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        smogAlert.alertSound = soundAdapter.getItem(position);
        AlertBinder.playAlertSound(getActivity(), alertSettings, smogAlert.alertSound);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.instance().trackNotificationSetting(toString());
    }

    @Override
    public void onPause() {
        // Keeps switch and sound changes, which are only saved here.
        UiHelper.saveAlertSettings(alertSettings);
        super.onPause();
    }

    @Override
    public String toString() {
        return "Smog Alerts";
    }

}
