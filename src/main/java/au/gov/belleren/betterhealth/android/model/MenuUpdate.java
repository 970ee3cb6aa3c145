/*
 * Holds one named table's update entries, built from JSON by a custom Gson deserializer. The JSON
 * object must have exactly one member: its key becomes the name, and its array value becomes the
 * key-value updates. BHCConfig searches these by name to find per-table timestamps.
 */
package au.gov.belleren.betterhealth.android.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import com.bralevik.common.logging.FileLogger;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MenuUpdate extends DataObject {
    public static final String TAG = MenuUpdate.class.getSimpleName();

    public String name;
    public List<KeyValue> updates;

    public String toString() {
        StringBuilder sbuilder = new StringBuilder();
        sbuilder.append(this.name + "\n");

        for(KeyValue kv : this.updates){
            sbuilder.append(kv + "\n");
        }

        return sbuilder.toString();
    }

    public static class Deserializer implements JsonDeserializer<MenuUpdate> {
        /**
         * Captures the generic List<KeyValue> type so Gson can rebuild the list through the
         * context.
         */
        private static final TypeToken<List<KeyValue>> sTypeToken = new TypeToken<List<KeyValue>>(){};

        @Override
        public MenuUpdate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            MenuUpdate update = new MenuUpdate();

            if(json.isJsonObject()) {
                Set<Map.Entry<String, JsonElement>> set = json.getAsJsonObject().entrySet();
                // Example: {"news": [{"keyname": "a", "keyvalue": "1"}]} gives name news with one
                // entry. Zero or several members log an error and return an update with null
                // fields. Non-object JSON returns the same update without logging.
                if(set.size() == 1){
                    Map.Entry<String, JsonElement> entry = set.iterator().next();
                    update.name = entry.getKey();
                    update.updates = context.deserialize(entry.getValue(), sTypeToken.getType());
                } else {
                    FileLogger.error(TAG, "Not one element in the set");
                }
            }

            return update;
        }
    }
}
