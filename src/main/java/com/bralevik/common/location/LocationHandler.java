/*
 * Calls the owning tracker's notifyListeners for any message it handles; the tracker posts one
 * delayed as its timeout.
 */
package com.bralevik.common.location;

import android.os.Handler;
import android.os.Message;

class LocationHandler extends Handler {

    final CurrentLocationTracker owner;

    LocationHandler(CurrentLocationTracker track) {
        super();
        owner = track;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.notifyListeners();
    }
}
