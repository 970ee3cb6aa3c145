/*
 * Gives each content tab or recipe view a display label; toString returns that label, so
 * formatLabel("Recipes", RECIPES_TYPES) yields "Recipes - Type".
 */
package au.gov.belleren.betterhealth.android.analytics;

public enum ContentCategory {
    TAB_CATEGORIES("Categories"),
    TAB_A_TO_Z("A - Z"),
    HEALTH_CONDITIONS_BODY_PARTS("Body part"),
    RECIPES_TYPES("Type"),
    RECIPES_INGREDIENTS("Ingredient"),
    RECIPES_DIETARY("Dietary"),
    RECIPES_FAVOURITES("Favourites"),
    RECIPES_RESULT_LIST("Result list"),
    RECIPES_SHOPPING_CART("Shopping cart");

    private final String label;

    private ContentCategory(String label){
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }

}
