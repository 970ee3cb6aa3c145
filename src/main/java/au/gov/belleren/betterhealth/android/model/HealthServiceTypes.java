/*
 * Holds a flat list of service types under the JSON field Services.
 */
package au.gov.belleren.betterhealth.android.model;

import java.util.List;

public class HealthServiceTypes extends DataObject {
    public List<ServiceType> Services;
}
