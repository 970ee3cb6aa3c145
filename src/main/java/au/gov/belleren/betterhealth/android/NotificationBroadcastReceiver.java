/*
 * Receives the broadcast sent when the push notification is dismissed and resets the stored
 * unread-alert count to 0, so the next alert is shown on its own again.
 */
package au.gov.belleren.betterhealth.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import au.gov.belleren.betterhealth.android.data.preferences.AppPreferences;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = NotificationBroadcastReceiver.class.getSimpleName();

    public NotificationBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppPreferences.setUnreadNotifications(0);

    }
}
