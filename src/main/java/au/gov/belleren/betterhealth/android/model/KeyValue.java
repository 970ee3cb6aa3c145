/*
 * Holds one name and value pair; BHCConfig reads timestamps from these.
 */
package au.gov.belleren.betterhealth.android.model;

public class KeyValue extends DataObject {
    public String keyname;
    public String keyvalue;

    public String toString() {
        return "keyname: " + keyname + " keyvalue" + keyvalue;
    }
}
