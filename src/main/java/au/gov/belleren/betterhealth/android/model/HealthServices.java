/*
 * Holds a service search result: the searched area, centre point, error message and matching
 * sites.
 */
package au.gov.belleren.betterhealth.android.model;

import java.util.List;

public class HealthServices extends DataObject {
    public String searchedin;
    public float centre_lat;
    public float centre_lng;
    
    public String errmsg;

    public List<HealthService> sites;

    public int count;

    public HealthServices() {
        // Defaults to Integer.MAX_VALUE when no count is parsed.
        count = Integer.MAX_VALUE;
    }
}
