// Stand-in for DataDroid's exception.CustomRequestException:
// the base of request-specific failures; the service reports it as a custom error.
package com.foxykeep.datadroid.exception;

public abstract class CustomRequestException extends Exception {

    public CustomRequestException() {
        super();
    }

    public CustomRequestException(String message) {
        super(message);
    }
}
