/*
 * Turns a smog threshold pick into a zero-based stored level and saves the alert settings straight
 * away.
 */
package au.gov.belleren.betterhealth.android.ui.alerts;

import android.view.View;
import android.widget.AdapterView;

import au.gov.belleren.betterhealth.android.adapters.OptionItem;
import au.gov.belleren.betterhealth.android.helper.UiHelper;

class SmogLevelListener implements AdapterView.OnItemSelectedListener {

    final SmogAlertSettingsFragment fragment;

    SmogLevelListener(SmogAlertSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Picking position 2 gives "Very Poor" with value "3", so smogLevel becomes 2. That is the
        // position createView restores next time.
        OptionItem option = fragment.levelAdapter.getItem(position);
        // option values start at 1, the stored level is zero-based
        fragment.smogAlert.smogLevel = Integer.parseInt(option.getValue()) - 1;

        // Saved on every pick instead of waiting for the fragment's onPause.
        UiHelper.saveAlertSettings(fragment.alertSettings);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
