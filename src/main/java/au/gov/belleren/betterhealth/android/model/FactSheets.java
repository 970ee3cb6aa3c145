/*
 * Wraps the full list of fact sheet groups from the service.
 */
package au.gov.belleren.betterhealth.android.model;

import java.util.List;

public class FactSheets extends DataObject {
    public List<FactSheet> factsheets;
}
