/*
 * Turns incoming push messages into one status-bar notification whose content depends on an unread
 * counter stored in AppPreferences. onMessage fills in defaults for missing text and sound, then
 * showAlert increments the counter. The first unread alert shows its own text and carries its URL,
 * and later alerts replace it with a count. Every notification uses id 0, so each one replaces the
 * last. Dismissing the notification fires NotificationBroadcastReceiver through the delete intent,
 * which resets the counter.
 */
package au.gov.belleren.betterhealth.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import au.gov.belleren.betterhealth.android.data.preferences.AppPreferences;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.ui.activity.MainActivity;

import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {

    public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

    /**
     * Example: with count 3 the text reads "You have 3 pending alerts."
     */
    private static Notification buildCountNotification(Context context, int count, String sound, PendingIntent pendingIntent) {
        NotificationCompat.Builder builder = createNotificationBuilder(context, sound, pendingIntent);

        builder.setContentText("You have " + count + " pending alerts.");

        return builder.build();
    }

    private static Notification buildAlertNotification(Context context, String message, String sound, PendingIntent pendingIntent) {
        NotificationCompat.Builder builder = createNotificationBuilder(context, sound, pendingIntent);

        builder.setContentText(message);

        return builder.build();
    }

    /**
     * Default vibrate and lights are set without DEFAULT_SOUND, so the sound URI from getSoundUri
     * is the one that plays.
     */
    private static NotificationCompat.Builder createNotificationBuilder(Context context, String sound, PendingIntent pendingIntent) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setContentTitle(context.getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_notification)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setContentIntent(pendingIntent)
                .setSound(getSoundUri(context, sound));

        // The delete intent fires when the user swipes the notification away, so the receiver can
        // reset the unread counter. Request code 0 with FLAG_UPDATE_CURRENT reuses one
        // PendingIntent.
        Intent notificationIntent = new Intent(context, NotificationBroadcastReceiver.class);
        notificationIntent.setAction("au.gov.belleren.betterhealth.android.dismissed_notification");
        PendingIntent deleteIntent = PendingIntent.getBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setDeleteIntent(deleteIntent);

        return builder;
    }

    /**
     * Worked case: with 0 unread, the count becomes 1 and the alert text and URL are shown. A
     * second alert before dismissal makes the count 2, the text becomes the count, and the URL is
     * blanked, so opening the notification carries no single alert's page.
     */
    private void showAlert(Context context, String alertText, String sound, String alertTitle, String alertUrl) {
        int unreadCount = AppPreferences.getUnreadNotifications();

        unreadCount++;

        Intent notificationIntent = new Intent(context, MainActivity.class);

        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity at the top of the stack
        // instead of stacking a new one.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        notificationIntent.putExtra("DisplayAlerts", true);
        notificationIntent.putExtra("AlertTitle", alertTitle);

        PendingIntent intent;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;

        if (unreadCount == 1) {
            notificationIntent.putExtra("AlertUrl", alertUrl);
            // Request code 0 and FLAG_UPDATE_CURRENT mean both branches share one PendingIntent
            // whose extras are overwritten, so the notification always opens with the latest
            // alert's title and URL.
            intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification = buildAlertNotification(context, alertText, sound, intent);
        }
        else {
            notificationIntent.putExtra("AlertUrl", "");
            intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification = buildCountNotification(context, unreadCount, sound, intent);
        }

        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Id 0 makes each notify call replace the previous notification instead of adding another.
        notificationManager.notify(0, notification);

        // The counter is saved only after the notification is posted; it returns to 0 on dismissal
        // or when the app starts.
        AppPreferences.setUnreadNotifications(unreadCount);
    }

    private static Uri getSoundUri(Context context, String soundName) {
        String soundString = ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + context.getPackageName() + "/raw/" + soundName;

        Log.d("GCMIntentService", "string " + soundString);

        return Uri.parse(soundString);
    }


    @Override
	protected void onDeletedMessages(Context context, int total) {
        Log.i("GCMIntentService", "Received deleted messages notification");
	}


	@Override
	protected void onMessage(Context context, Intent intent) {
        Log.i("GCMIntentService", "Received message. Extras: " + intent.getExtras());

		// The title and URL arrive under the othername and othervalue keys; either may be null,
		// and both are passed on unchecked.
		String payload = intent.getStringExtra("payload");
        String title = intent.getStringExtra("othername");
        String url = intent.getStringExtra("othervalue");
        String sound = intent.getStringExtra("sound");


        // A blank payload or sound falls back to fixed text and the raw "alert" sound.
        if(UiHelper.isBlank(payload))
            payload = "Wellbeing Hub: Alerts";

        if(UiHelper.isBlank(sound))
            sound = "alert";

        showAlert(context, payload, sound, title, url);
	}
	
	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
        Log.i("GCMIntentService", "Received recoverable error: " + errorId);
		// The base result is returned unchanged; the GCM library uses it to decide whether to
		// retry.
		return super.onRecoverableError(context, errorId);
	}

	@Override
	public void onError(Context context, String errorId) {
        Log.i("GCMIntentService", "Received error: " + errorId);
	}
	
	@Override
	protected void onRegistered(Context context, String message) {
		Log.i("GCMIntentService", "Device registered");
		// Passes the string the library hands over on registration to UiHelper.broadcastMessage.
		UiHelper.broadcastMessage(context, message);
	}
		
	@Override
	protected void onUnregistered(Context context, String message) {
        Log.i("GCMIntentService", "Device unregistered");
	}


}
