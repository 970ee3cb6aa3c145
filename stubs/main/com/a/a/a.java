// Stand-in for the object preference store under its obfuscated name, as the app's callers use it;
// it is the same store as com.prefs.store.PreferenceStore, which does the work.
package com.a.a;

import android.content.Context;
import android.preference.PreferenceManager;

import com.prefs.store.PreferenceStore;

public final class a {

    private a() {
    }

    /** load */
    public static <T> T a(Context context, String key, Class<T> cls) {
        return PreferenceStore.load(context, key, cls);
    }

    /** save */
    public static void b(Context context, String key, Object value) {
        PreferenceStore.save(context, key, value);
    }

    /** save an int */
    public static void a(Context context, String key, int value) {
        PreferenceStore.save(context, key, value);
    }

    /** contains */
    public static boolean a(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).contains(key);
    }
}
