/*
 * Gives Gson the generic type List<AlertResult> at runtime, for RequestType.Alerts.
 */
package au.gov.belleren.betterhealth.android.data;

import au.gov.belleren.betterhealth.android.model.AlertResult;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class AlertListTypeToken extends TypeToken<List<AlertResult>> {
}
