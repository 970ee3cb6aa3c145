/*
 * Gives Gson the RecipeSearch type for RequestType.RecipeSearch.
 */
package au.gov.belleren.betterhealth.android.data;

import au.gov.belleren.betterhealth.android.model.RecipeSearch;

import com.google.gson.reflect.TypeToken;

final class RecipeSearchTypeToken extends TypeToken<RecipeSearch> {
}
