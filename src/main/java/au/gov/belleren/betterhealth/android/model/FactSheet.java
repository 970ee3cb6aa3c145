/*
 * Groups the articles belonging to one category and subcategory pair.
 */
package au.gov.belleren.betterhealth.android.model;

import java.util.List;

public class FactSheet extends DataObject {
    public String category;
    public String subcategory;

    public List<Article> articles;
}
