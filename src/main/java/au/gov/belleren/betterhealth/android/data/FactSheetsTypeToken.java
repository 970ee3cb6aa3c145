/*
 * Gives Gson the FactSheets type for RequestType.Menu.
 */
package au.gov.belleren.betterhealth.android.data;

import au.gov.belleren.betterhealth.android.model.FactSheets;

import com.google.gson.reflect.TypeToken;

final class FactSheetsTypeToken extends TypeToken<FactSheets> {
}
