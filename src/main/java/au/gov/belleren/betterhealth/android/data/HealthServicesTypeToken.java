/*
 * Gives Gson the HealthServices type for RequestType.HealthServiceSites.
 */
package au.gov.belleren.betterhealth.android.data;

import au.gov.belleren.betterhealth.android.model.HealthServices;

import com.google.gson.reflect.TypeToken;

final class HealthServicesTypeToken extends TypeToken<HealthServices> {
}
