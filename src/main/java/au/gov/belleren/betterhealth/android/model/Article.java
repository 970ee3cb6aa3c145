/*
 * Holds one article's display name and lookup key from the service data.
 */
package au.gov.belleren.betterhealth.android.model;

public class Article extends DataObject {
    public String name;
    public String key;
}
