/*
 * Lists service types grouped into named categories, read from the JSON field "Services".
 */
package au.gov.belleren.betterhealth.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HealthServiceAllTypes extends DataObject {
    /**
     * One named group of service types.
     */
    public class ServiceTypeCategory extends DataObject {
        public String name;
        public List<ServiceType> type;
    }

    @SerializedName("Services") public List<ServiceTypeCategory> services;
}
