// Stand-in for DataDroid's service.RequestService.Operation (name as the app's callers use it):
// the work done for one request type, run on a worker thread of the service.
package com.foxykeep.datadroid.d;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.requestmanager.Request;

public interface f {

    /** execute: returns the result bundle handed to the listeners. */
    Bundle a(Context context, Request request)
            throws com.foxykeep.datadroid.a.a, com.foxykeep.datadroid.a.c, com.foxykeep.datadroid.a.b;
}
