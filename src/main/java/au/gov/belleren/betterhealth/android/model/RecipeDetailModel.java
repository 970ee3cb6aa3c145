/*
 * Wraps one recipe's details, read from the JSON field recipes.
 */
package au.gov.belleren.betterhealth.android.model;

public class RecipeDetailModel extends DataObject {
    public RecipeDetail recipes;
}
