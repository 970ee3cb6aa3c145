/*
 * Edits the health part of the alert settings. onCreate loads AlertSettings through UiHelper and
 * keeps its HealthAlert. createView binds the main toggle, the "at the time" option and the sound
 * spinner to that alert's fields through AlertBinder, and gives each toggle an analytics listener.
 * Choosing a sound stores it and plays it. onPause writes the whole AlertSettings back, so edits
 * are saved when the screen leaves the foreground.
 */
package au.gov.belleren.betterhealth.android.ui.alerts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.adapters.AlertSoundSpinnerAdapter;
import au.gov.belleren.betterhealth.android.analytics.AlertCheckedListener;
import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;
import au.gov.belleren.betterhealth.android.analytics.NotificationTimeListener;
import au.gov.belleren.betterhealth.android.di.ActionBarMenu;
import au.gov.belleren.betterhealth.android.helper.AlertBinder;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.AlertSettings;
import au.gov.belleren.betterhealth.android.model.alert.AlertSound;
import au.gov.belleren.betterhealth.android.model.alert.HealthAlert;
import au.gov.belleren.betterhealth.android.ui.base.BasePageFragment;

public class HealthAlertFragment
        extends BasePageFragment
        implements AdapterView.OnItemSelectedListener
{
    private HealthAlert healthAlert;
    private AlertSoundSpinnerAdapter soundAdapter;
    private AlertSettings alertSettings;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Loaded once per creation; onPause saves this same alertSettings object.
        alertSettings = UiHelper.getAlertSettings();
        healthAlert = alertSettings.getHealth();
        soundAdapter = new AlertSoundSpinnerAdapter(getActivity());
    }

    @Override
    protected void setupMenu(ActionBarMenu actionbar)
    {
        actionbar.setFragmentTitle(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_alertsettingshealth, container, false);

        // The string passed to AlertCheckedListener is the label reported to analytics when the
        // main toggle changes.
        AlertBinder.bindFoldableAlertItem(root, R.string.alert_health_title, healthAlert.main, new AlertCheckedListener(AnalyticsTracker.instance(), "Health Alerts"));

        AlertBinder.bindAlertItemWithSubtitle(root, R.id.atthetime,
                R.string.alert_atthetime, R.string.alert_atthetime_s, healthAlert.atTheTime, new NotificationTimeListener(AnalyticsTracker.instance(), "at the time"));

        // This fragment is passed as the listener, so spinner picks arrive in onItemSelected.
        AlertBinder.bindSoundSpinner(root, soundAdapter, healthAlert.alertSound, this);

        UiHelper.setTextById(root, R.string.alert_notifications, R.id.notifications, R.id.text_title);

        return root;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // callback from the spinner, the sound
        AlertSound sound = soundAdapter.getItem(position);
        // The sound is stored on the alert first, then played with the current settings as a
        // preview of the choice.
        healthAlert.alertSound = sound;
        AlertBinder.playAlertSound(getActivity(), alertSettings, sound);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
        // no need to handle, default will do
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Logged on every resume, including when returning from another screen.
        AnalyticsTracker.instance().trackNotificationSetting("Health Alerts");
    }

    @Override
    public void onPause()
    {
        // Saved before super.onPause so the edits persist however the screen is left.
        UiHelper.saveAlertSettings(alertSettings);
        super.onPause();
    }

    @Override
    public String toString()
    {
        return "Health Alerts";
    }
}
