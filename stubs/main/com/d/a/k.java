// Stand-in for the app's second image cache library (obfuscated com.d.a, origin unknown): a small
// memory cache of bitmaps by URI, least recently used out first, at most an eighth of the heap.
package com.d.a;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class k {

    private final LruCache<String, Bitmap> bitmaps =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String uri, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };

    k() {
    }

    public void cacheBitmap(Bitmap bitmap, String uri) {
        if (bitmap != null && uri != null) {
            bitmaps.put(uri, bitmap);
        }
    }
}
