/*
 * Holds the app configuration: feature entries, global update timestamps and per-table menu update
 * timestamps. getTimestampForUpdate looks up a key first inside the named menu table, then falls
 * back to the global updates list.
 */
package au.gov.belleren.betterhealth.android.model;

import java.util.ArrayList;
import java.util.List;

public class BHCConfig extends DataObject {
    public List<Feature> features;
    public List<KeyValue> updates;
    public List<MenuUpdate> menu_updates;

    /**
     * Starts with empty lists, so lookups and toString work when a section is never assigned.
     */
    public BHCConfig() {
        features = new ArrayList<Feature>();
        updates = new ArrayList<KeyValue>();
        menu_updates = new ArrayList<MenuUpdate>();
    }
    /**
     * Example: tableName "a" with key "k" returns the value under k in the first table named "a"
     * that holds k. If no table matches, the global updates are searched, and null comes back when
     * neither has the key.
     */
    public String getTimestampForUpdate(String tableName, String key) {
        if(tableName != null) {
            for (MenuUpdate update : menu_updates) {
                // A null tableName skips this table search and goes straight to the global list.
                if (update.name.equals(tableName)) {
                    for (KeyValue kv : update.updates) {
                        if (kv.keyname.equals(key)) {
                            return kv.keyvalue;
                        }
                    }
                }
            }
        }

        for(KeyValue kv : updates){
            // A null key throws here. Null keynames in this list are tolerated because the
            // comparison is called on key.
            if (key.equals(kv.keyname)) {
                return kv.keyvalue;
            }
        }
        return null;
    }

    public String toString() {
        StringBuilder sbuilder = new StringBuilder();

        sbuilder.append("BHCConfig\n");
        for(Feature f : this.features){
            sbuilder.append(f + "\n");
        }
        sbuilder.append("Updates\n");
        for(KeyValue kv : this.updates) {
            sbuilder.append(kv + "\n");
        }
        sbuilder.append("menu updates\n");
        for(MenuUpdate m : this.menu_updates) {
            sbuilder.append(m + "\n");
        }

        return sbuilder.toString();
    }
}
