// Stand-in for the app's second image cache library (obfuscated com.d.a, origin unknown): i.a(..)
// hands out the process's memory bitmap cache k.
package com.d.a;

import android.content.Context;

public final class i {

    private static k cache;

    private i() {
    }

    public static synchronized k a(Context context) {
        if (cache == null) {
            cache = new k();
        }
        return cache;
    }
}
