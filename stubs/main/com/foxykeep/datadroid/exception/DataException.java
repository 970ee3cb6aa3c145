// Stand-in for DataDroid's exception.DataException:
// the data could not be had or read; the service reports it as a data error.
package com.foxykeep.datadroid.exception;

public final class DataException extends Exception {

    public DataException(String message) {
        super(message);
    }
}
