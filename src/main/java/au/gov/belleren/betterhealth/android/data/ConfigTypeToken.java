/*
 * Gives Gson the BHCConfig type for RequestType.AppConfig.
 */
package au.gov.belleren.betterhealth.android.data;

import au.gov.belleren.betterhealth.android.model.BHCConfig;

import com.google.gson.reflect.TypeToken;

final class ConfigTypeToken extends TypeToken<BHCConfig> {
}
