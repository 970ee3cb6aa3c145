// Stand-in for the object preference store com.prefs.store.PreferenceStore: each object is kept as its Gson
// JSON string under its key in the default SharedPreferences.
package com.prefs.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

public final class PreferenceStore {

    private static final Gson gson = new Gson();

    private PreferenceStore() {
    }

    /**
     * The object stored under the key; when there is none, a fresh one (built through its no-arg
     * constructor), or 0 for a number.
     */
    public static <T> T load(Context context, String key, Class<T> cls) {
        final String json = preferences(context).getString(key, null);
        final T stored = json == null ? null : gson.fromJson(json, cls);
        if (stored != null) {
            return stored;
        }
        return gson.fromJson(cls.isPrimitive() || Number.class.isAssignableFrom(cls) ? "0" : "{}", cls);
    }

    public static void save(Context context, String key, Object value) {
        preferences(context).edit().putString(key, gson.toJson(value)).commit();
    }

    public static boolean contains(Context context, String key) {
        return preferences(context).contains(key);
    }

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
