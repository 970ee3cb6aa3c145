package au.gov.belleren.betterhealth.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import au.gov.belleren.betterhealth.android.ui.activity.MainActivity;
import au.gov.belleren.betterhealth.android.ui.dialogs.TermsDialog;
import contentserver.ContentServer;

/**
 * Plays the host's part for the tests and the launcher: starts the content server and points
 * http.proxyHost/http.proxyPort at it, runs the services the app starts (BHRequestService,
 * GCMIntentService) through Robolectric's service controller, idles the main looper, and sets a
 * location fix with the Geocoder's address for it (tests that need the address run with
 * {@code @Config(shadows = TestHost.HostGeocoder.class)}).
 */
public final class TestHost {
    /**
     * Upper bound on one settle() call.
     */
    private static final long TIMEOUT_MS = 10000;
    /**
     * Keeps one controller per service class, since the system runs at most one instance of each
     * service.
     */
    private static final Map<Class<? extends Service>, ServiceController<? extends Service>> services = new HashMap<>();
    private static ContentServer server;
    /**
     * Shared by all services and only ever increased, so no start id is handed out twice in a
     * process.
     */
    private static int startId;
    /**
     * Fix times only go up. Each fix is at least 1 s after the previous one, even when called
     * twice in the same millisecond.
     */
    private static long fixTime;
    private static ActivityController<MainActivity> controller;

    private TestHost() {
    }

    /**
     * Starts the content server on a free port (once) and routes the app's HTTP through it. Also
     * points the app's process-wide statics (AppPreferences' context, the BHRequestManager
     * singleton) at this test's application: Robolectric keeps classes loaded across tests.
     */
    public static ContentServer startServer() throws IOException {
        // The statics are reset on every call, before the server check, so each test rebinds them
        // even when the server is already running.
        setStatic(au.gov.belleren.betterhealth.android.data.preferences.AppPreferences.class, "appContext", RuntimeEnvironment.getApplication());
        // With the singleton cleared, the next getInstance builds a new manager bound to this
        // application.
        setStatic(au.gov.belleren.betterhealth.android.data.BHRequestManager.class, "instance", null);
        // Started once until stopServer. Later calls reuse the same port and proxy setting.
        if (server == null) {
            server = ContentServer.start();
            // HttpURLConnection honours these properties, so plain HTTP to any host reaches the
            // content server.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        return server;
    }

    private static void setStatic(Class<?> cls, String field, Object value) {
        try {
            java.lang.reflect.Field f = cls.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            // A renamed or removed field fails the test at once instead of leaving an old binding
            // in place.
            throw new IllegalStateException(e);
        }
    }

    /** Stops the server; the proxy setting stays, so the app's requests fail to connect. */
    public static void stopServer() {
        if (server != null) {
            // A later startServer starts a new server, likely on another port, and rewrites
            // http.proxyPort.
            server.stop();
            server = null;
        }
    }

    /**
     * Runs started services and the main looper until no service is left running (a service ends
     * by stopping itself) and nothing is left to run, for at most 10 s.
     */
    public static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        // The loop ends after three passes in a row with nothing to do, or at the timeout. A
        // single busy pass therefore takes at least four passes of about 10 ms each.
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            // an AsyncTask (the geocoder's) still running will post its result later
            ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            // Busy is read before main.idle() runs, so a pass that had anything to run counts as
            // busy. The non-short-circuit | evaluates every check.
            boolean busy = runStartedServices() | !main.isIdle() | tasks.getActiveCount() > 0 | !tasks.getQueue().isEmpty();
            main.idle();
            for (Iterator<ServiceController<? extends Service>> it = services.values().iterator(); it.hasNext(); ) {
                ServiceController<? extends Service> controller = it.next();
                // A service that stopped itself is destroyed and forgotten. One still running
                // keeps the pass busy.
                if (shadowOf(controller.get()).isStoppedBySelf()) {
                    controller.destroy();
                    it.remove();
                } else {
                    busy = true;
                }
            }
            quiet = busy ? 0 : quiet + 1;
            try {
                // The pause gives background threads, such as the AsyncTask pool, time to finish
                // and post back.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // On interrupt, this returns without settling and restores the interrupt flag for
                // the caller.
                return;
            }
        }
    }

    /** Hands each intent the app started to its service, as the system would; true if there was one. */
    public static boolean runStartedServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        boolean any = false;
        // Drains every intent queued so far, including those queued while earlier ones were
        // handled.
        for (Intent intent = app.getNextStartedService(); intent != null; intent = app.getNextStartedService()) {
            Class<? extends Service> cls;
            try {
                // Only explicit intents can be handled here; a null component fails.
                cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            ServiceController<? extends Service> controller = services.get(cls);
            if (controller != null && shadowOf(controller.get()).isStoppedBySelf()) {
                // it stopped while an earlier intent was handed on: the system starts a new one
                controller.destroy();
                controller = null;
            }
            if (controller == null) {
                // Each new controller is created before its first startCommand, following the
                // system's onCreate then onStartCommand order.
                controller = Robolectric.buildService(cls, intent).create();
                services.put(cls, controller);
            }
            // Passes flags 0 and a new start id, so a stopSelf(startId) in the service matches
            // only this start.
            controller.withIntent(intent).startCommand(0, ++startId);
            any = true;
        }
        return any;
    }

    /** Starts the server and the launcher activity, as a user opens the app, and lets it settle. */
    public static MainActivity startApp() throws IOException {
        startServer();
        // The controller is kept so that recreate() can act on this activity. recreate() therefore
        // needs startApp first.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller.get();
    }

    /** Recreates the started activity from its saved state, as a rotation does, and lets it settle. */
    public static MainActivity recreate() {
        controller.recreate();
        settle();
        return controller.get();
    }

    /** Starts the app and accepts the terms dialog where it shows, as a user does on a first start. */
    public static MainActivity startAccepted() throws IOException {
        MainActivity activity = startApp();
        // The dialog is only expected while the terms are not yet accepted; a later start in the
        // same process skips it.
        if (!TermsDialog.isAccepted(activity)) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
        }
        return activity;
    }

    /** Lets time pass on the main looper (delayed posts run), then settles. */
    public static void wait(int millis) {
        // Advances the looper clock so that posts due within millis run in time order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** The fragment shown in the activity's content container. */
    public static Fragment current(MainActivity activity) {
        // Null when nothing is in the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Sets a GPS fix and the address the Geocoder gives for it. Called again once the app is
     * tracking, it delivers a newer fix to the app's location listener.
     */
    public static void setLocation(double lat, double lng, String suburb, String postcode) {
        Address address = new Address(Locale.ENGLISH);
        address.setLatitude(lat);
        address.setLongitude(lng);
        address.setLocality(suburb);
        address.setPostalCode(postcode);
        // This replaces any earlier address list; it does not add to it, so the Geocoder returns
        // exactly this one.
        HostGeocoder.addresses = List.of(address);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The accuracy is in metres.
        fix.setAccuracy(10);
        fixTime = Math.max(System.currentTimeMillis(), fixTime + 1000);
        fix.setTime(fixTime);
        ShadowLocationManager locations = shadowOf((LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The last known location answers the app's first query, and simulateLocation delivers the
        // fix to listeners already registered.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        locations.simulateLocation(fix);
    }

    /** Gives every Geocoder the address set by {@link #setLocation}. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        /**
         * Static, so every Geocoder sees it. It stays set until the next setLocation.
         */
        static List<Address> addresses = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Capped at maxResults, so 0 gives an empty list. It returns a copy, so callers cannot
            // change the shared list.
            return new ArrayList<>(addresses.subList(0, Math.min(maxResults, addresses.size())));
        }
    }

    /**
     * Back as the framework does it (Robolectric's own back only finishes the activity): an
     * expanded action view collapses, else the fragment back stack pops, else the activity
     * finishes. src/test/resources/robolectric.properties sets it for every test: one shadow map for
     * all keeps Robolectric from mixing this shadow with its own on the same activity.
     */
    @Implements(android.app.Activity.class)
    public static class HostActivity extends org.robolectric.shadows.ShadowActivity {
        @org.robolectric.annotation.RealObject
        private android.app.Activity real;

        @Implementation
        @Override
        protected void onBackPressed() {
            android.app.ActionBar bar = real.getActionBar();
            // collapseActionView is true only when an expanded view was collapsed.
            if (bar != null && bar.collapseActionView()) return;
            android.app.FragmentManager fragments = real.getFragmentManager();
            // Popping after state has been saved throws, so in that state the back press finishes
            // the activity instead.
            if (!fragments.isStateSaved() && fragments.popBackStackImmediate()) return;
            super.onBackPressed();
        }
    }
}
