/*
 * Lists the alert categories on the settings screen as rows. Each row pairs a title, an icon, the
 * category's main AlertItem from the saved settings, and the fragment class to open for it. Rows
 * are built once in the constructor, so later changes to the settings do not show until a new
 * adapter is made. createView attaches an AlertRowHolder to each inflated row, and bindView
 * fetches it again to fill the row.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.AlertSettings;
import au.gov.belleren.betterhealth.android.model.alert.AlertItem;
import au.gov.belleren.betterhealth.android.ui.alerts.HealthAlertFragment;
import au.gov.belleren.betterhealth.android.ui.alerts.HeatWaveAlertFragment;
import au.gov.belleren.betterhealth.android.ui.alerts.PollenAlertSettingsFragment;
import au.gov.belleren.betterhealth.android.ui.alerts.SmogAlertSettingsFragment;
import au.gov.belleren.betterhealth.android.ui.alerts.UvAlertSettingsFragment;
import au.gov.belleren.betterhealth.android.ui.base.BasePageFragment;

public class AlertSettingsAdapter extends HolderArrayAdapter<AlertEntry> {

    /**
     * Read once from UiHelper when the adapter is constructed.
     */
    AlertSettings settings;

    public AlertSettingsAdapter(Context context) {
        super(context, 0);

        settings = UiHelper.getAlertSettings();

        // Row order is fixed as heat wave, UV, health, smog, pollen, and list positions follow
        // that order.
        addAlertItem(R.string.alert_heat_title, R.drawable.ic_alert_heat, settings.getHeatWave().main, HeatWaveAlertFragment.class);
        addAlertItem(R.string.alert_uv_title, R.drawable.ic_alert_uv, settings.getUv().main, UvAlertSettingsFragment.class);
        addAlertItem(R.string.alert_health_title, R.drawable.ic_alert_health, settings.getHealth().main, HealthAlertFragment.class);
        addAlertItem(R.string.alert_smog_title, R.drawable.ic_alert_smog, settings.getSmog().main, SmogAlertSettingsFragment.class);
        addAlertItem(R.string.alert_pollen_title, R.drawable.ic_alert_pollen, settings.getPollen().main, PollenAlertSettingsFragment.class);
    }

    private void addAlertItem(int textResId, int iconResId, AlertItem item, Class<? extends BasePageFragment> toFragment) {
        add( new AlertEntry(textResId, iconResId, item, toFragment) );
    }

    @Override
    public View createView(LayoutInflater inflater, int position, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_alertsettings_item, parent, false);
        // The holder keeps a reference to this adapter and is stored as the view tag, so bindView
        // can fetch it from recycled rows.
        view.setTag( new AlertRowHolder(this, view) );
        return view;
    }

    @Override
    public void bindView(Context context, View view, int position) {
        AlertRowHolder holder = (AlertRowHolder) view.getTag();
        holder.bind( getItem(position) );
    }

}
