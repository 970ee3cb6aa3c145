/*
 * Edits the pollen part of the stored alert settings: the main switch, on-the-day and day-before
 * notifications, alert sound and threshold level. onCreate loads the settings and builds both
 * adapters before createView binds them to the layout. The level spinner reports through
 * PollenLevelListener, which saves at once. The other controls change the same settings, and
 * onPause saves them.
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
import au.gov.belleren.betterhealth.android.model.alert.PollenAlert;
import au.gov.belleren.betterhealth.android.ui.base.BasePageFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PollenAlertSettingsFragment extends BasePageFragment implements AdapterView.OnItemSelectedListener{

    /**
     * Package-visible so PollenLevelListener can save it. It is the object both this fragment and
     * the listener write to storage.
     */
    AlertSettings alertSettings;
    PollenAlert pollenAlert;
    /**
     * Read by PollenLevelListener to turn a spinner position back into its option value.
     */
    ItemSpinnerAdapter levelAdapter;
    private AlertSoundSpinnerAdapter soundAdapter;

    /**
     * Three thresholds with values "1" to "3". Position, value and stored level line up, so "High"
     * sits at position 1, has value "2" and is stored as level 1.
     */
    private List<OptionItem> pollenLevels() {
        List<OptionItem> items = new ArrayList<OptionItem>();
        items.add(new OptionItem("Moderate", "1"));
        items.add(new OptionItem("High", "2"));
        items.add(new OptionItem("Extreme", "3"));
        return items;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        alertSettings = UiHelper.getAlertSettings();
        pollenAlert = alertSettings.getPollen();

        List<OptionItem> levels = pollenLevels();
        levelAdapter = new ItemSpinnerAdapter(getActivity(), levels);
        soundAdapter = new AlertSoundSpinnerAdapter(getActivity());
    }

    @Override
    protected void setupMenu(ActionBarMenu menu) {
        menu.setFragmentTitle(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_alertsettingspollen, container, false);

        // toString gives the screen name used for analytics, here and in onResume.
        AlertBinder.bindFoldableAlertItem(v, R.string.alert_pollen_title, pollenAlert.main, new AlertCheckedListener(Objects.requireNonNull(AnalyticsTracker.instance()), toString()));
        AlertBinder.bindAlertItemWithSubtitle(v, R.id.ontheday, R.string.alert_ontheday, R.string.alert_ontheday_s, pollenAlert.onTheDay, new NotificationTimeListener(Objects.requireNonNull(AnalyticsTracker.instance()),"one day"));
        AlertBinder.bindAlertItemWithSubtitle(v, R.id.thedaybefore, R.string.alert_thedaybefore, R.string.alert_thedaybefore_s, pollenAlert.theDayBefore, new NotificationTimeListener(Objects.requireNonNull(AnalyticsTracker.instance()),"day before"));
        AlertBinder.bindSoundSpinner(v, soundAdapter, pollenAlert.alertSound, this);

        UiHelper.setTextById(v, R.string.alert_threshold, R.id.threshold, R.id.text_title);
        UiHelper.setTextById(v, R.string.alert_notifications, R.id.notifications, R.id.text_title);

        Spinner spinner = (Spinner) v.findViewById(R.id.spinner);
        spinner.setAdapter(levelAdapter);
        // pollenLevel is zero-based, so it serves directly as the spinner position.
        spinner.setSelection(pollenAlert.pollenLevel);
        // Levels go to a separate listener; this fragment only receives the events it was given
        // for in bindSoundSpinner.
        spinner.setOnItemSelectedListener(new PollenLevelListener(this));

        return v;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        pollenAlert.alertSound = soundAdapter.getItem(position);
        AlertBinder.playAlertSound(getActivity(), alertSettings, pollenAlert.alertSound);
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
        // Saving on pause keeps switch and sound changes, which are not saved when they are made.
        UiHelper.saveAlertSettings(alertSettings);
        super.onPause();
    }

    @Override
    public String toString() {
        return "Pollen Alerts";
    }

}
