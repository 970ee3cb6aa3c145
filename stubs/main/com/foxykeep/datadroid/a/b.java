// Stand-in for DataDroid's exception.CustomRequestException (name as the app's callers use it):
// the base of request-specific failures; the service reports it as a custom error.
package com.foxykeep.datadroid.a;

public abstract class b extends Exception {

    public b() {
        super();
    }

    public b(String message) {
        super(message);
    }
}
