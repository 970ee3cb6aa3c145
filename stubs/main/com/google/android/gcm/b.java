// Stand-in for the GCM client library's GCMRegistrar under its obfuscated name, as the app's callers
// use it; the work is done in GCMRegistrar.
package com.google.android.gcm;

import android.content.Context;

public final class b {

    private b() {
    }

    /** getRegistrationId */
    public static String d(Context context) {
        return GCMRegistrar.getRegistrationId(context);
    }

    /** register */
    public static void a(Context context, String... senderIds) {
        GCMRegistrar.register(context, senderIds);
    }

    /** isRegisteredOnServer */
    public static boolean g(Context context) {
        return GCMRegistrar.isRegisteredOnServer(context);
    }
}
