/*
 * Gives Gson the HelpAndAdvice type for RequestType.HelpAdvice.
 */
package au.gov.belleren.betterhealth.android.data;

import au.gov.belleren.betterhealth.android.model.HelpAndAdvice;

import com.google.gson.reflect.TypeToken;

final class HelpAndAdviceTypeToken extends TypeToken<HelpAndAdvice> {
}
