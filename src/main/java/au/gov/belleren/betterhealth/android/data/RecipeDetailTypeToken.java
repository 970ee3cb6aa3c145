/*
 * Gives Gson the RecipeDetailModel type for RequestType.RecipeDetail.
 */
package au.gov.belleren.betterhealth.android.data;

import au.gov.belleren.betterhealth.android.model.RecipeDetailModel;

import com.google.gson.reflect.TypeToken;

final class RecipeDetailTypeToken extends TypeToken<RecipeDetailModel> {
}
