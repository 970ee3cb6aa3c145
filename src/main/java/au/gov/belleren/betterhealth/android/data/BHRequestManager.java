/*
 * Keeps one request manager per process that sends requests to BHRequestService. The first
 * caller's context builds it; later calls return that instance and ignore their context.
 */
package au.gov.belleren.betterhealth.android.data;

import android.content.Context;

import com.foxykeep.datadroid.requestmanager.RequestManager;

public final class BHRequestManager extends RequestManager {
    private static BHRequestManager instance;

    private BHRequestManager(Context context) {
        super(context, BHRequestService.class);
    }

    public static synchronized BHRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new BHRequestManager(context);
        }
        return instance;
    }
}
