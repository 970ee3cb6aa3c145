/*
 * Gives Gson the Categories type for RequestType.MenuCategory.
 */
package au.gov.belleren.betterhealth.android.data;

import au.gov.belleren.betterhealth.android.model.Categories;

import com.google.gson.reflect.TypeToken;

final class CategoriesTypeToken extends TypeToken<Categories> {
}
