// Stand-in for DataDroid's service.RequestService: a started
// service that runs the Operation for each request's type on a pool of worker threads and sends
// the result, or the kind of failure, to the request's ResultReceiver. It stops itself once no
// request is left running.
package com.foxykeep.datadroid.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.Log;

import com.foxykeep.datadroid.exception.ConnectionException;
import com.foxykeep.datadroid.exception.CustomRequestException;
import com.foxykeep.datadroid.exception.DataException;
import com.foxykeep.datadroid.requestmanager.Request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class RequestService extends Service {

    /** The work done for one request type, run on a worker thread of the service. */
    public interface Operation {

        /** Returns the result bundle handed to the listeners. */
        Bundle execute(Context context, Request request)
                throws ConnectionException, DataException, CustomRequestException;
    }

    public static final String EXTRA_REQUEST = "com.foxykeep.datadroid.extra.request";
    public static final String EXTRA_RECEIVER = "com.foxykeep.datadroid.extra.receiver";
    /** Result bundle key of a connection error's HTTP status. */
    public static final String EXTRA_STATUS_CODE = "com.foxykeep.datadroid.extra.statusCode";

    public static final int SUCCESS = 0;
    public static final int ERROR_CONNECTION = 1;
    public static final int ERROR_DATA = 2;
    public static final int ERROR_CUSTOM = 3;

    private static final String TAG = "RequestService";

    private ExecutorService workers;
    private Handler mainHandler;
    private int running;
    private int lastStartId;

    /** Size of the worker pool, read once when the service is created. */
    protected int getMaximumNumberOfThreads() {
        return 1;
    }

    /** The operation that handles requests of this type. */
    public abstract Operation getOperationForType(int requestType);

    @Override
    public void onCreate() {
        super.onCreate();
        mainHandler = new Handler(Looper.getMainLooper());
        workers = Executors.newFixedThreadPool(getMaximumNumberOfThreads(), runnable -> {
            final Thread thread = new Thread(runnable, "RequestService worker");
            thread.setDaemon(true);
            return thread;
        });
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        running++;
        lastStartId = startId;
        workers.execute(() -> {
            handle(intent);
            mainHandler.post(() -> {
                if (--running == 0) {
                    stopSelf(lastStartId);
                }
            });
        });
        return START_NOT_STICKY;
    }

    private void handle(Intent intent) {
        final Request request = intent.getParcelableExtra(EXTRA_REQUEST);
        final ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
        int code = SUCCESS;
        Bundle data = null;
        try {
            data = getOperationForType(request.getRequestType()).execute(this, request);
        } catch (ConnectionException e) {
            Log.w(TAG, "connection error", e);
            data = new Bundle();
            data.putInt(EXTRA_STATUS_CODE, e.statusCode);
            code = ERROR_CONNECTION;
        } catch (CustomRequestException e) {
            Log.w(TAG, "custom error", e);
            code = ERROR_CUSTOM;
        } catch (DataException | RuntimeException e) {
            Log.w(TAG, "data error", e);
            code = ERROR_DATA;
        }
        // sent from the main thread, where the listeners run
        final int resultCode = code;
        final Bundle resultData = data;
        mainHandler.post(() -> receiver.send(resultCode, resultData));
    }

    @Override
    public void onDestroy() {
        workers.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
