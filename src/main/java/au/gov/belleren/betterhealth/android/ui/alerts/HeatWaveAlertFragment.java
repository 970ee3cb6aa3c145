/*
 * Edits the hot weather part of the alert settings. onCreate loads AlertSettings through UiHelper
 * and keeps its HeatWaveAlert. createView binds the main toggle, three timing options (on the day,
 * the day before, two days before) and the sound spinner to that alert's fields through
 * AlertBinder, each toggle with an analytics listener. Choosing a sound stores it and plays it.
 * onPause writes the whole AlertSettings object back, so every change on this screen is saved at
 * that point.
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
import au.gov.belleren.betterhealth.android.model.alert.HeatWaveAlert;
import au.gov.belleren.betterhealth.android.ui.base.BasePageFragment;

public class HeatWaveAlertFragment
        extends BasePageFragment
        implements AdapterView.OnItemSelectedListener
{
    private HeatWaveAlert heatWaveAlert;
    private AlertSoundSpinnerAdapter soundAdapter;
    private AlertSettings alertSettings;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Loaded once per creation; onPause saves this same alertSettings object.
        alertSettings = UiHelper.getAlertSettings();
        heatWaveAlert = alertSettings.getHeatWave();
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
        View root = inflater.inflate(R.layout.fragment_alertsettingsheat, container, false);
        
        // The string passed to AlertCheckedListener is the label analytics receives when the main
        // hot weather toggle changes.
        AlertBinder.bindFoldableAlertItem(root, R.string.alert_heat_title, heatWaveAlert.main, new AlertCheckedListener(AnalyticsTracker.instance(),"Hot Weather"));
        
        // Each timing option gets its own view id, title and subtitle strings, a field of
        // heatWaveAlert, and an analytics label. This one is reported as "one day".
        AlertBinder.bindAlertItemWithSubtitle(root, R.id.ontheday, 
        				R.string.alert_ontheday, R.string.alert_ontheday_s, heatWaveAlert.onTheDay, new NotificationTimeListener(AnalyticsTracker.instance(), "one day"));
        
        // Reported to analytics as "day before".
        AlertBinder.bindAlertItemWithSubtitle(root, R.id.thedaybefore,
        				R.string.alert_thedaybefore, R.string.alert_thedaybefore_s, heatWaveAlert.theDayBefore, new NotificationTimeListener(AnalyticsTracker.instance(), "day before") );
        
        // Reported to analytics as "two days before".
        AlertBinder.bindAlertItemWithSubtitle(root, R.id.twodaysbefore,
        				R.string.alert_twodaysbefore, R.string.alert_twodaysbefore_s, heatWaveAlert.twoDaysBefore, new NotificationTimeListener(AnalyticsTracker.instance(), "two days before"));
        
        // This fragment is passed as the listener, so spinner picks arrive in onItemSelected.
        AlertBinder.bindSoundSpinner(root, soundAdapter, heatWaveAlert.alertSound, this);
        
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
        heatWaveAlert.alertSound = sound;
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
        AnalyticsTracker.instance().trackNotificationSetting("Hot Weather");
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
        return "Hot Weather";
    }
}
