/*
 * Sets up shared services when the app process starts: a file logger, the image loader with its
 * disc and memory caches, a location provider, and analytics. It also clears the unread-alert
 * count and any posted notifications. onCreate must run before getInstance, getImageLoader or
 * refreshData return anything useful, because the fields are only filled there.
 */
package au.gov.belleren.betterhealth.android;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;
import au.gov.belleren.betterhealth.android.data.preferences.AppPreferences;
import au.gov.belleren.betterhealth.android.helper.LocationProvider;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.d.a.k;
import com.bralevik.common.logging.FileLogger;

public class BHApp extends Application{

    private LocationProvider locationProvider;
    private k imageLoader;
    /**
     * Holds the running application object; it stays null until onCreate sets it.
     */
    private static BHApp instance;

    public static BHApp getInstance() {
        return instance;
    }

    /**
     * Images load on low-priority threads with the newest request first (LIFO) and are kept in
     * memory at one size only. They are written to disc under MD5-derived file names, in a cache
     * capped at 2 * 1024 * 1024 = 2,097,152 bytes.
     */
    private ImageLoaderConfiguration createLoaderConfig(DisplayImageOptions defaultOptions) {
        return
                new ImageLoaderConfiguration.Builder(this)
                        .threadPriority(3)
                        .denyCacheImageMultipleSizesInMemory()
                        .discCacheFileNameGenerator(new Md5FileNameGenerator())
                        .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
                        .discCacheSize(2 * 1024 * 1024)
                        .defaultDisplayImageOptions(defaultOptions)
                        .build();
    }

    /**
     * Casts the application context, so this works only when the manifest's application class is
     * BHApp.
     */
    public static k getImageLoader(Context context){
        return ((BHApp)context.getApplicationContext()).imageLoader;
    }

    /**
     * Needs onCreate to have built the location provider first.
     */
    public void refreshData() {
        locationProvider.refreshLocation();
    }

    public void initImageLoader(Context context) {
        // The no-recipe drawable shows while an image is loading and whenever its URI is empty.
        DisplayImageOptions opts = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ic_norecipe)
                .showImageForEmptyUri(R.drawable.ic_norecipe)
                .cacheInMemory()
                .build();

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(
                createLoaderConfig(opts));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        imageLoader = com.d.a.i.a(this);

        instance = this;
        FileLogger.initialize(5, 0, "BH");
        initImageLoader(getApplicationContext());

        locationProvider = new LocationProvider(this);

        // Each launch starts with no unread alerts and no posted notifications, which matches the
        // counter the push service uses to choose between a single-alert notification and a
        // summary.
        AppPreferences.setUnreadNotifications(0);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();

        AnalyticsTracker.instance().start(getApplicationContext());
	}
}
