package au.gov.belleren.betterhealth.android.data;

/**
 * Adds nothing; lets callers construct the library type with or without a category.
 */
public class DataRequest extends com.foxykeep.datadroid.exception.CustomRequestException {

    public DataRequest() {
        super();
    }

    public DataRequest(String category) {
        super(category);
    }
}
