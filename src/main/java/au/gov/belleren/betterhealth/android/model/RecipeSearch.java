/*
 * Wraps the list of recipe search results under the field recipes.
 */
package au.gov.belleren.betterhealth.android.model;

import java.util.List;

public class RecipeSearch extends DataObject {
    public List<RecipeSearchItem> recipes;
}
