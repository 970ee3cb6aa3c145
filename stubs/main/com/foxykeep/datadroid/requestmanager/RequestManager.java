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

import com.foxykeep.datadroid.service.RequestService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class RequestManager {

    /** All callbacks come on the main thread. */
    public interface RequestListener {

        void onRequestFinished(Request request, Bundle resultData);

        /** statusCode is -1 when there was no HTTP response. */
        void onRequestConnectionError(Request request, int statusCode);

        void onRequestCustomError(Request request, Bundle resultData);

        void onRequestDataError(Request request);
    }

    private final Context context;
    private final Class<? extends RequestService> serviceClass;
    private final HashMap<Request, Receiver> running = new HashMap<Request, Receiver>();

    protected RequestManager(Context context, Class<? extends RequestService> serviceClass) {
        this.context = context.getApplicationContext();
        this.serviceClass = serviceClass;
    }

    /** Call on the main thread. */
    public void execute(Request request, RequestListener listener) {
        // No results are kept; DataDroid also answers a request with memory caching on from its
        // cache of earlier results.
        Receiver receiver = running.get(request);
        if (receiver == null) {
            receiver = new Receiver(request);
            running.put(request, receiver);
            final Intent intent = new Intent(context, serviceClass);
            intent.putExtra(RequestService.EXTRA_REQUEST, request);
            intent.putExtra(RequestService.EXTRA_RECEIVER, receiver);
            context.startService(intent);
        }
        receiver.add(listener);
    }

    private final class Receiver extends ResultReceiver {
        private final Request request;
        private final List<WeakReference<RequestListener>> listeners = new ArrayList<WeakReference<RequestListener>>();

        Receiver(Request request) {
            super(new Handler(Looper.getMainLooper()));
            this.request = request;
        }

        void add(RequestListener listener) {
            for (WeakReference<RequestListener> held : listeners) {
                if (held.get() == listener) {
                    return;
                }
            }
            listeners.add(new WeakReference<RequestListener>(listener));
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            running.remove(request);
            for (WeakReference<RequestListener> held : listeners) {
                final RequestListener listener = held.get();
                if (listener == null) {
                    continue;
                }
                switch (resultCode) {
                    case RequestService.SUCCESS:
                        listener.onRequestFinished(request, resultData);
                        break;
                    case RequestService.ERROR_CONNECTION:
                        listener.onRequestConnectionError(request, resultData.getInt(RequestService.EXTRA_STATUS_CODE));
                        break;
                    case RequestService.ERROR_CUSTOM:
                        listener.onRequestCustomError(request, resultData);
                        break;
                    default:
                        listener.onRequestDataError(request);
                        break;
                }
            }
        }
    }
}
