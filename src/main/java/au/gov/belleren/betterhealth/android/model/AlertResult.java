/*
 * Holds a named alert result and its list of items.
 */
package au.gov.belleren.betterhealth.android.model;

import java.util.List;

public class AlertResult extends DataObject {
    public String name;
    public List<AlertResultItem> contents;

    public String toString() {
        String str = name;
        // Null contents throws here; empty contents yields just the name.
        for(AlertResultItem item : contents) {
            str += "\n" + item;
        }
        return str;
    }

}
