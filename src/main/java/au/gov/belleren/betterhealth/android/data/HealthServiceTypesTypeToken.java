/*
 * Gives Gson the HealthServiceTypes type for RequestType.PopularServices.
 */
package au.gov.belleren.betterhealth.android.data;

import au.gov.belleren.betterhealth.android.model.HealthServiceTypes;

import com.google.gson.reflect.TypeToken;

final class HealthServiceTypesTypeToken extends TypeToken<HealthServiceTypes> {
}
