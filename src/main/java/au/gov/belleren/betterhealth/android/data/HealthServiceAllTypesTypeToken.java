/*
 * Gives Gson the HealthServiceAllTypes type for RequestType.AllServices.
 */
package au.gov.belleren.betterhealth.android.data;

import au.gov.belleren.betterhealth.android.model.HealthServiceAllTypes;

import com.google.gson.reflect.TypeToken;

final class HealthServiceAllTypesTypeToken extends TypeToken<HealthServiceAllTypes> {
}
