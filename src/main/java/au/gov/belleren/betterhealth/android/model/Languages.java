/*
 * Holds a plain list of language strings from the service.
 */
package au.gov.belleren.betterhealth.android.model;

import java.util.List;

public class Languages extends DataObject {
    public List<String> items;
}
