package au.gov.belleren.betterhealth.android.data;

import android.content.Context;

import com.jakewharton.disklrucache.DiskLruCache;
import com.jakewharton.disklrucache.DiskLruCache.Editor;
import com.jakewharton.disklrucache.DiskLruCache.Snapshot;

import static au.gov.belleren.betterhealth.android.helper.UiHelper.isBlank;
import static com.bralevik.common.logging.FileLogger.error;
import static com.bralevik.common.logging.FileLogger.logError;

import java.io.File;
import java.io.IOException;

/**
 * Cache menu json
 */

public class MenuCache {

    private static final String tag = MenuCache.class.getSimpleName();
    private static DiskLruCache openCache;
    private DiskLruCache diskCache;


    public MenuCache(Context context) throws IOException {
        File cacheDir = new File(context.getFilesDir(), "webcache");
        // The result of mkdir is ignored because a directory that already exists is the usual
        // case.
        cacheDir.mkdir();
        // requests run on several threads and share one open cache: a cache opened again on the
        // directory drops the entries still being written through the other
        synchronized (MenuCache.class) {
            if (openCache == null || !openCache.getDirectory().equals(cacheDir)) {
                // App version 1 and one value per entry. Changing the version makes DiskLruCache
                // discard existing entries. Once the total passes 5242880 bytes (5 MiB), the least
                // recently used entries are evicted.
                openCache = DiskLruCache.open(cacheDir, 1, 1, 5242880L);
            }
            diskCache = openCache;
        }

    }


    /**
     * The cache accepts only a narrow key character set, so the key is lowercased and stripped of
     * slashes, colons, brackets and spaces. Example: "Food/Drink (A)" with "V 1:2" gives
     * "food-drink_a_v_1-2".
     */
    private String buildKey(String menu, String latest) {

        if (isBlank(menu)) {
            throw new IllegalArgumentException("menu is null");
        } else if (isBlank(latest)) {
            throw new IllegalArgumentException("timestamp is null");
        }

        // build key
        String key = menu.toLowerCase();

        // truncate, leave room for important timestamp part
        int maxMenuNameSize = 45;

        // Two menus that share their first 45 characters map to the same key for the same
        // timestamp.
        if (key.length() > maxMenuNameSize) {
            key = key.substring(0, maxMenuNameSize);
        }

        latest = latest.toLowerCase();

        key = key + '_' + latest;

        // path separators become dashes, brackets are removed
        key = key.replaceAll("[/:]", "-");
        key = key.replaceAll("[\\(\\)]", "");

        // spaces become underscores
        key = key.replaceAll(" ", "_");


        return key;
    }

    /**
     * Returns the cached json for the menu and timestamp, or null if there is none.
     */
    public String getMenu(String menu, String latest) {

        String cache = null;

        // Blank arguments are logged and give null instead of reaching buildKey, which would
        // throw.
        if (isBlank(menu)) {
            error(tag, "menu is null, can't retrieve");
        } else if (isBlank(latest)) {
            error(tag, "timestamp is null, can't retrieve");
        } else {

            // build key
            String key = buildKey(menu, latest);

            try {

                Snapshot s = diskCache.get(key);

                if (s != null) {

                    // Index 0 is the only value slot, matching the valueCount of 1 given at open.
                    cache = s.getString(0);
                }

            } catch (IOException e) {
                logError(tag, "Exception on reading snapshot", e);
            }
        }


        return cache;
    }


    public void putMenu(String menu, String latest, String json) {

        // Blank arguments are logged and the write is skipped instead of reaching buildKey, which
        // would throw.
        if (isBlank(menu) || isBlank(latest) || isBlank(json)) {
            error(tag, "menu, timestamp or data is empty, can't set menu");
        } else {

            // build key
            String key = buildKey(menu, latest);

            if (json == null) {
                error(tag, "Data Invalid: key " + key);
            }

            // one edit of a key at a time: the shared cache gives no second editor for it
            synchronized (diskCache) {
                Editor editor = null;
                try {

                    editor = diskCache.edit(key);

                    editor.set(0, json);

                    editor.commit();

                } catch (IOException e) {
                    logError(tag, "Exception on creating editor", e);
                    // a failed write gives the entry back, so a later edit gets an editor
                    if (editor != null) editor.abortUnlessCommitted();
                }
            }
        }
    }
}
