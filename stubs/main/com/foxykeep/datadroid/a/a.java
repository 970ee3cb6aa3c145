// Stand-in for DataDroid's exception.ConnectionException (name as the app's callers use it):
// no connection, an I/O failure or an HTTP error status; the service reports it as a connection error.
package com.foxykeep.datadroid.a;

public final class a extends Exception {

    /** HTTP status of the failed response, -1 when there was none. */
    public final int statusCode;

    public a(String message) {
        this(message, -1);
    }

    public a(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public a(Throwable cause) {
        super(cause);
        this.statusCode = -1;
    }
}
