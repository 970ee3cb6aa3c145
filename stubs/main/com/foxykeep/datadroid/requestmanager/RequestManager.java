// Stand-in for DataDroid's requestmanager.RequestManager: starts the given RequestService for each
// request (an equal request already running only gains the listener) and hands the result, or the
// kind of error, to the weakly held listeners on the main thread.
package com.foxykeep.datadroid.requestmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.foxykeep.datadroid.d.e;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class RequestManager {

    private final Context context;
    private final Class<? extends e> serviceClass;
    private final HashMap<Request, Receiver> running = new HashMap<Request, Receiver>();

    protected RequestManager(Context context, Class<? extends e> serviceClass) {
        this.context = context.getApplicationContext();
        this.serviceClass = serviceClass;
    }

    /** Call on the main thread. */
    public void execute(Request request, c listener) {
        Receiver receiver = running.get(request);
        if (receiver == null) {
            receiver = new Receiver(request);
            running.put(request, receiver);
            final Intent intent = new Intent(context, serviceClass);
            intent.putExtra(e.EXTRA_REQUEST, request);
            intent.putExtra(e.EXTRA_RECEIVER, receiver);
            context.startService(intent);
        }
        receiver.add(listener);
    }

    private final class Receiver extends ResultReceiver {
        private final Request request;
        private final List<WeakReference<c>> listeners = new ArrayList<WeakReference<c>>();

        Receiver(Request request) {
            super(new Handler(Looper.getMainLooper()));
            this.request = request;
        }

        void add(c listener) {
            for (WeakReference<c> held : listeners) {
                if (held.get() == listener) {
                    return;
                }
            }
            listeners.add(new WeakReference<c>(listener));
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            running.remove(request);
            for (WeakReference<c> held : listeners) {
                final c listener = held.get();
                if (listener == null) {
                    continue;
                }
                switch (resultCode) {
                    case e.SUCCESS:
                        listener.a(request, resultData);
                        break;
                    case e.ERROR_CONNECTION:
                        listener.a(request, resultData.getInt(e.EXTRA_STATUS_CODE));
                        break;
                    case e.ERROR_CUSTOM:
                        listener.b(request, resultData);
                        break;
                    default:
                        listener.c(request);
                        break;
                }
            }
        }
    }
}
