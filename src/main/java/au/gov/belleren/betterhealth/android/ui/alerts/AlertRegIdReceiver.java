/*
 * Forwards a registration id that arrives by local broadcast to the alerts list fragment, which
 * then requests alerts with it.
 */
package au.gov.belleren.betterhealth.android.ui.alerts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import au.gov.belleren.betterhealth.android.helper.UiHelper;

class AlertRegIdReceiver extends BroadcastReceiver {

    final AlertsListFragment listFragment;

    AlertRegIdReceiver(AlertsListFragment listFragment) {

        this.listFragment = listFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A blank or absent id is dropped here, so requestRegistration only sees a usable value
        // from this path.
        String registrationId = intent.getStringExtra("au.gov.belleren.betterhealth.android.alert.Message");
        if (!UiHelper.isBlank(registrationId)) listFragment.requestRegistration(registrationId);
    }
}
