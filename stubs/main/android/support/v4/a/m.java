// Stand-in for the Android support library (android.support.v4.a.m, the shrunk name of LocalBroadcastManager), written from the app's callers.
package android.support.v4.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Broadcasts within the app: an intent sent here is delivered on the main thread to each receiver
 * registered with a matching filter.
 */
public final class m {

    private static m instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<BroadcastReceiver, List<IntentFilter>> receivers = new LinkedHashMap<BroadcastReceiver, List<IntentFilter>>();

    private m(Context context) {
        this.context = context;
    }

    /** getInstance: one per application */
    public static synchronized m a(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new m(context.getApplicationContext());
        }
        return instance;
    }

    /** registerReceiver */
    public synchronized void a(BroadcastReceiver receiver, IntentFilter filter) {
        if (!receivers.containsKey(receiver)) {
            receivers.put(receiver, new ArrayList<IntentFilter>());
        }
        receivers.get(receiver).add(filter);
    }

    /** unregisterReceiver */
    public synchronized void a(BroadcastReceiver receiver) {
        receivers.remove(receiver);
    }

    /** sendBroadcast: true if any receiver matched */
    public boolean a(final Intent intent) {
        List<BroadcastReceiver> matched = new ArrayList<BroadcastReceiver>();
        synchronized (this) {
            for (Map.Entry<BroadcastReceiver, List<IntentFilter>> entry : receivers.entrySet()) {
                for (IntentFilter filter : entry.getValue()) {
                    if (filter.match(context.getContentResolver(), intent, false, "m") >= 0) {
                        matched.add(entry.getKey());
                        break;
                    }
                }
            }
        }
        for (final BroadcastReceiver receiver : matched) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    receiver.onReceive(context, intent);
                }
            });
        }
        return !matched.isEmpty();
    }
}
