package au.gov.belleren.betterhealth.android.ui.base;

import android.os.Bundle;

import au.gov.belleren.betterhealth.android.data.BHRequestManager;
import au.gov.belleren.betterhealth.android.ui.dialogs.NetworkErrorDialog;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager.RequestListener;
import com.bralevik.common.logging.FileLogger;

import java.util.ArrayList;

/**
 * Base controller class for fragments that send requests.
 */
public abstract class BaseFragment extends BasePageFragment implements RequestListener {

    public static final String TAG = BaseFragment.class.getSimpleName();

    // Key string for the save instance state recover of the request keys.
    private static final String SAVED_STATE_REQUEST_LIST = "savedStateRequestList";

    // The request manager used to send requests.
    protected BHRequestManager requestManager;

    protected ArrayList<Request> requests;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* The getInstance method needs a context */
        requestManager = BHRequestManager.getInstance(getActivity());
        /* First we check if we have stored some data from a previous instance */
        if (savedInstanceState == null) {
            // We create the list of the request keys that have been sent but have no received a
            // response yet
            requests = new ArrayList<Request>();
        } else {
            // We have some stored data, so we load the list of the request keys that have been sent
            // but have no received a response yet
            requests = savedInstanceState.getParcelableArrayList(SAVED_STATE_REQUEST_LIST);
        }
    }

    /**
     * Register this fragment as the listener before tracking the request, so the callbacks can
     * match it against the requests list.
     */
    public void sendRequest(final Request request) {
        requestManager.execute(request, this);
        requests.add(request);
        // Each send adds one to the shared progress count; every path that ends the request must
        // call endLoading once to keep the count balanced.
        beginLoading();
    }

    /**
     * Connection failures end the loading state and, while the fragment is shown, show the network
     * dialog with the same request.
     */
    @Override
    public void onRequestConnectionError(final Request request, final int statusCode) {
        FileLogger.debug(TAG, "connection error");
        if (finishRequest(request)) {
            NetworkErrorDialog.show(this, request);
        }
    }

    @Override
    public void onRequestCustomError(final Request request, final Bundle resultData) {
        FileLogger.debug(TAG, "custom error");
        if (finishRequest(request)) {
            NetworkErrorDialog.show(this, request);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        /* We save the list of the request keys that have been sent but have no received a
         * response
         * yet */
        outState.putParcelableArrayList(SAVED_STATE_REQUEST_LIST, requests);
    }

    /**
     * Returns true only when the fragment is still attached, still has a parent host and the
     * request was sent by this instance. Callers use the result to skip results that come after a
     * restore or detach.
     */
    protected boolean finishRequest(final Request request) {
        if (getActivity() != null && getView() != null && requests.contains(request)) {
            // Removing the request before endLoading means a repeated delivery of the same request
            // returns false and does not lower the count a second time. A request sent again while
            // it still ran is joined and comes once, so each copy held ends here.
            while (requests.remove(request)) {
                endLoading();
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRequestDataError(final Request request) {
        FileLogger.debug(TAG, "data error");
        if (finishRequest(request)) {
            NetworkErrorDialog.show(this, request);
        }
    }
}
