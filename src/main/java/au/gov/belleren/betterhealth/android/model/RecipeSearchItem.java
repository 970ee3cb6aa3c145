/*
 * Holds one recipe search hit's key and display name.
 */
package au.gov.belleren.betterhealth.android.model;

public class RecipeSearchItem extends DataObject {
    public String key;
    public String name;
}
