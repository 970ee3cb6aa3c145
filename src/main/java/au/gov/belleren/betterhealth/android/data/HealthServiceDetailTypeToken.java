/*
 * Gives Gson the HealthServiceDetailWrapper type for RequestType.HealthServiceDetail.
 */
package au.gov.belleren.betterhealth.android.data;

import au.gov.belleren.betterhealth.android.model.HealthServiceDetailWrapper;

import com.google.gson.reflect.TypeToken;

final class HealthServiceDetailTypeToken extends TypeToken<HealthServiceDetailWrapper> {
}
