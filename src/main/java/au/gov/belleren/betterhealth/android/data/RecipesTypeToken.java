/*
 * Gives Gson the Recipes type for RequestType.RecipeBrief.
 */
package au.gov.belleren.betterhealth.android.data;

import au.gov.belleren.betterhealth.android.model.Recipes;

import com.google.gson.reflect.TypeToken;

final class RecipesTypeToken extends TypeToken<Recipes> {
}
