// Stand-in for DataDroid's network.NetworkConnection.ConnectionResult (name as the app's callers
// use it): what a connection brought back.
package com.foxykeep.datadroid.c;

public final class b {

    /** The response body. */
    public final String b;

    b(String body) {
        this.b = body;
    }
}
