// Stand-in for the GCM client library's GCMRegistrar (the push service itself can't be had):
// register() issues a registration id as the service would and hands it to the app's
// <package>.GCMIntentService with a registration intent; the id and the registered-on-server flag
// are kept in SharedPreferences.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";
    private static final String PROPERTY_ON_SERVER = "onServer";

    private GCMRegistrar() {
    }

    /** The stored registration id, "" when there is none. */
    public static String getRegistrationId(Context context) {
        return preferences(context).getString(PROPERTY_REG_ID, "");
    }

    /** The stand-in keeps no retry receiver, so there is nothing to release. */
    public static void onDestroy(Context context) {
    }

    public static void register(Context context, String... senderIds) {
        final String registrationId = "APA91b"
                + (UUID.randomUUID().toString() + UUID.randomUUID()).replace("-", "");
        final Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION)
                .setClassName(context, context.getPackageName() + ".GCMIntentService")
                .putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, registrationId);
        context.startService(intent);
    }

    static void setRegistrationId(Context context, String registrationId) {
        preferences(context).edit().putString(PROPERTY_REG_ID, registrationId).commit();
    }

    public static boolean isRegisteredOnServer(Context context) {
        // Nothing in this class sets the flag; the real one also reads false once the on-server
        // lifespan has passed.
        return preferences(context).getBoolean(PROPERTY_ON_SERVER, false);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
