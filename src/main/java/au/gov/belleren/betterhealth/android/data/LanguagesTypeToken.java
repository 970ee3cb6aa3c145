/*
 * Gives Gson the Languages type for RequestType.Languages.
 */
package au.gov.belleren.betterhealth.android.data;

import au.gov.belleren.betterhealth.android.model.Languages;

import com.google.gson.reflect.TypeToken;

final class LanguagesTypeToken extends TypeToken<Languages> {
}
