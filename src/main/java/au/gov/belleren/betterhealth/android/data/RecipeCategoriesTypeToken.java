/*
 * Gives Gson the RecipeCategories type for RequestType.RecipeMenuCategory.
 */
package au.gov.belleren.betterhealth.android.data;

import au.gov.belleren.betterhealth.android.model.RecipeCategories;

import com.google.gson.reflect.TypeToken;

final class RecipeCategoriesTypeToken extends TypeToken<RecipeCategories> {
}
