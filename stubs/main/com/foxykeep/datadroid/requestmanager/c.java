// Stand-in for DataDroid's requestmanager.RequestManager.RequestListener (name as the app's callers
// use it). All callbacks come on the main thread. The app overrides the finished callback under
// both of its names, a(Request, Bundle) and onRequestFinished(Request, Bundle): the manager calls
// a(..), which by default hands on to onRequestFinished(..).
package com.foxykeep.datadroid.requestmanager;

import android.os.Bundle;

public interface c {

    /** onRequestFinished */
    default void a(Request request, Bundle resultData) {
        onRequestFinished(request, resultData);
    }

    default void onRequestFinished(Request request, Bundle resultData) {
    }

    /** onRequestConnectionError; statusCode is -1 when there was no HTTP response. */
    void a(Request request, int statusCode);

    /** onRequestCustomError */
    void b(Request request, Bundle resultData);

    /** onRequestDataError */
    void c(Request request);
}
