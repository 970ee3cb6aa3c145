// Stand-in for DataDroid's exception.DataException (name as the app's callers use it):
// the data could not be had or read; the service reports it as a data error.
package com.foxykeep.datadroid.a;

public final class c extends Exception {

    public c(String message) {
        super(message);
    }
}
