package au.gov.belleren.betterhealth.android.data;

/**
 * Adds nothing; lets callers construct the library type with or without a message.
 */
public class DataRequestException extends com.foxykeep.datadroid.exception.CustomRequestException {

    /**
     * Builds the library exception without a message.
     */
    public DataRequestException() {
        super();
    }

    /**
     * Passes the message unchanged to the library superclass.
     */
    public DataRequestException(String message) {
        super(message);
    }
}
