package au.gov.belleren.betterhealth.android;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;
import au.gov.belleren.betterhealth.android.data.preferences.AppPreferences;
import au.gov.belleren.betterhealth.android.helper.LocationProvider;

import com.c.a.a.a.b.c;
import com.c.a.b.d_2;
import com.c.a.b.f;
import com.c.a.b.g;
import com.c.a.b.h;
import com.c.a.b.j;
import com.d.a.k;
import com.bralevik.common.logging.FileLogger;

public class BHApp extends Application{

    private LocationProvider appStartup;
    private k imageLoader;
    private static BHApp instance;

    public static BHApp getInstance() {
        return instance;
    }

    /**
     * Disk cache size is 2 * 1024 * 1024 = 2,097,152 bytes; the LIFO order loads the most recently
     * requested images first.
     */
    private h createLoaderConfig(d_2 defaultOptions) {
        return
                new j(this)
                        .a(3)
                        .a()
                        .a(new c())
                        .a(com.c.a.b.a.i.LIFO)
                        .b(2 * 1024 * 1024)
                        .a(defaultOptions)
                        .b();
    }

    /**
     * Casts the application context, so this only works when the manifest names BHApp as the
     * application class.
     */
    public static k getImageLoader(Context context){
        return ((BHApp)context.getApplicationContext()).imageLoader;
    }

    public void refreshData() {
        appStartup.refreshLocation();
    }

    public void initImageLoader(Context context) {
        d_2 opts = new f()
                .a(R.drawable.ic_norecipe)
                .b(R.drawable.ic_norecipe)
                .a()
                .b();

        // Initialize ImageLoader with configuration.
        g.a().a(
                createLoaderConfig(opts));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The loader is created before the static instance is published, so getImageLoader works
        // as soon as onCreate returns.
        imageLoader = com.d.a.i.a(this);

        // getInstance returns null until this assignment runs.
        instance = this;
        FileLogger.initialize(5, 0, "BH");
        initImageLoader(getApplicationContext());

        appStartup = new LocationProvider(this);

        // Starting the app counts as reading all alerts: the unread counter is reset and every
        // posted notification is removed, keeping the two in step.
        AppPreferences.setUnreadNotifications(0);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();

        AnalyticsTracker.instance().start(getApplicationContext());
	}
}
