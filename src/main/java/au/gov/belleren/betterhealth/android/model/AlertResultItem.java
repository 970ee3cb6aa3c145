/*
 * Holds one alert result entry, printed as its four fields on separate lines, with null fields
 * printed as "null".
 */
package au.gov.belleren.betterhealth.android.model;

public class AlertResultItem extends DataObject {
    public String name;
    public String subtitle;
    public String type;
    public String value;

    public String toString() {
        return name + "\n" + subtitle + "\n" + type + "\n" + value;
    }
}
