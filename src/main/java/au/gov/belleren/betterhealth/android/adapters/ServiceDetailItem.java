package au.gov.belleren.betterhealth.android.adapters;

/**
 * Row model for ServiceDetailAdapter: one service type with its availability.
 */
public class ServiceDetailItem {
    public String type;
    public String comment;
    public String availability;

    /**
     * The three strings are stored as given, including null.
     */
    public ServiceDetailItem(String type, String comment, String availability) {
        this.type = type;
        this.comment = comment;
        this.availability = availability;
    }
}
