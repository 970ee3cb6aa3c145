/*
 * Tests the push path end to end under Robolectric. push() builds the receive intent the push
 * service would deliver, aimed by class name at the app's GCMIntentService, starts that service
 * and settles. posted() asserts that exactly one notification is showing and returns it. tap()
 * sends its content intent and hands the started intent to the already running activity. The
 * single test is one sequence whose alert count carries over from step to step, so reordering or
 * removing a step changes the numbers the later assertions expect.
 */
package au.gov.belleren.betterhealth.android.ui.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.TestHost;
import au.gov.belleren.betterhealth.android.ui.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow lets the test count and read what the app posts through the system
     * NotificationManager.
     */
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    /**
     * Stays null until the test builds the activity; tap() needs it, so it must not be called
     * earlier.
     */
    private ActivityController<MainActivity> controller;

    /** A push as the push service hands it to the app's GCMIntentService. */
    private void push(String payload, String title, String url, String sound) {
        // "payload" becomes the notification text, "othername" the page title after a tap, and
        // "othervalue" the path appended to the alert page URL, as the assertions after the first
        // tap show.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setClassName(app, app.getPackageName() + ".GCMIntentService")
                .putExtra("payload", payload).putExtra("othername", title).putExtra("othervalue", url);
        // With no "sound" extra the second push below gets the default alert sound.
        if (sound != null) push.putExtra("sound", sound);
        app.startService(push);
        TestHost.settle();
    }

    private Notification posted() {
        // Requiring exactly one notification after every push checks that a new push replaces the
        // one already shown rather than adding a second.
        assertEquals(1, notifications.size());
        return notifications.getNotification(0);
    }

    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /** Taps the notification: the system starts the intent, reaching the running activity as a new intent. */
    private void tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        // The shadow records the activity start that send() triggers; this pops it so it can be
        // checked and delivered.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Delivers the intent to the existing activity through newIntent rather than building a
        // new one.
        controller.newIntent(started);
        TestHost.settle();
    }

    @Test
    public void pushPostsTheAlertThenTheCountAndTappingOpensThePageOrTheList() throws Exception {
        TestHost.startServer();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestHost.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle();

        push("UV index 11 in Carlton today", "UV alert: Carlton", "/uv2", "sonar");
        Notification first = posted();
        // The notification title is the app name; the push's own title only appears in the action
        // bar after the tap.
        assertEquals(app.getString(R.string.app_name), first.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("UV index 11 in Carlton today", text(first));
        // A sound name "sonar" becomes a raw resource URI under the app's package.
        assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/raw/sonar"), first.sound);
        tap(first);
        assertTrue(TestHost.current(controller.get()) instanceof HealthInfoFragment);
        assertEquals("UV alert: Carlton", controller.get().getActionBar().getTitle());
        // The loaded URL is the alert page base with the push's "/uv2" path appended.
        assertEquals("http://www2.health-info.example/mnsd/showalert/uv2",
                shadowOf((WebView) TestHost.current(controller.get()).getView().findViewById(R.id.webview)).getLastLoadedUrl());

        // a second one while the first is unread counts them, with the default sound
        push("Health alert: Carlton measles case", "Health alert", "/ha1", null);
        Notification second = posted();
        // Tapping the first alert did not reset the count, so this second push shows 2 instead of
        // its own text.
        assertEquals("You have 2 pending alerts.", text(second));
        assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/raw/alert"), second.sound);
        tap(second);
        // Tapping a count notification opens the alerts list, not a single alert page.
        assertTrue(TestHost.current(controller.get()) instanceof AlertsListFragment);

        // swiped away: the next one is shown on its own again
        push("Smog alert: Geelong", "Smog alert", "/sm1", "woosh");
        assertEquals("You have 3 pending alerts.", text(posted()));
        // The delete intent is what the system sends when the notification is swiped away; after
        // it the count restarts, so the next push shows its own text.
        posted().deleteIntent.send();
        TestHost.settle();
        push("Pollen alert: Melbourne", "Pollen alert", "/po1", "woosh");
        assertEquals("Pollen alert: Melbourne", text(posted()));

        // starting the app clears the notification and the count
        push("Heat wave alert: Melbourne", "Heat alert", "/hw1", "woosh");
        // The count restarted at the pollen push, so the heat push makes 2.
        assertEquals("You have 2 pending alerts.", text(posted()));
        app.onCreate(); // the process starts again: the system creates the application
        // Creating the application again removes the posted notification, and the following push
        // shows its own text because the count was reset too.
        assertEquals(0, notifications.size());
        push("UV alert: Melbourne", "UV alert", "/uv1", "woosh");
        assertEquals("UV alert: Melbourne", text(posted()));
    }
}
