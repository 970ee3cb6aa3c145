/*
 * Holds one category's name, key and its subcategories.
 */
package au.gov.belleren.betterhealth.android.model;

import java.util.List;

public class Category extends DataObject {
    public String name;
    public String key;

    public List<Subcategory> subcategory;
}
