// Stand-in for DataDroid's exception.ConnectionException:
// no connection, an I/O failure or an HTTP error status; the service reports it as a connection error.
package com.foxykeep.datadroid.exception;

public final class ConnectionException extends Exception {

    /** HTTP status of the failed response, -1 when there was none. */
    public final int statusCode;

    public ConnectionException(String message) {
        this(message, -1);
    }

    public ConnectionException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public ConnectionException(Throwable cause) {
        super(cause);
        this.statusCode = -1;
    }
}
