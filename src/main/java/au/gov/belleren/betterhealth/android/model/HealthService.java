/*
 * Holds one health service site: identifiers, contact and address text, result count, and float
 * map coordinates.
 */
package au.gov.belleren.betterhealth.android.model;

public class HealthService extends DataObject {
    public String siteid;
    public String sitename;
    public String phone;
    public String street;
    public String suburb;
    public String postcode;
    public String count;

    public float lat;
    public float lng;
}
