/*
 * Builds an Address from the JSON body of a geocoding web response, filling coordinates, address
 * lines and named parts from the first entry of its "results" array. The constructor passes the
 * text to parseResponse, which parses it once and runs three separate readers over the same
 * object. Each reader catches its own errors, so a missing key leaves only that reader's fields
 * unset while the others still apply.
 */
package com.bralevik.common.location;

import android.location.Address;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoogleAPIAddress extends Address {

    public GoogleAPIAddress(Locale locale, String response) {
        super(locale);

        parseResponse(response);
    }

    private void parseResponse(String response) {

        JSONObject json = new JSONObject();

        try {
            // If the body is not valid JSON, none of the readers run and the Address keeps only
            // its locale.
            json = new JSONObject(response);

            parseLatLng(json);
            parseAddressLines(json);
            parseComponents(json);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void parseLatLng(JSONObject json) {

        double lat = 0;
        double lng = 0;

        try {
            // A missing key stops the lookup and any value not yet read stays 0, so the Address
            // can end up reporting 0,0.
            lng = json.getJSONArray("results").getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lng");
            lat = json.getJSONArray("results").getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lat");
        } catch (Exception e) {
            e.printStackTrace();
        }

        setLatitude(lat);
        setLongitude(lng);

    }

    /**
     * Reports whether the object's "types" array holds the given string; a missing array is
     * printed and counts as false.
     */
    private boolean hasType(JSONObject json, String type) {

        try {
            JSONArray jsonTypes = json.getJSONArray("types");
            for (int i = 0; i < jsonTypes.length(); i++) {
                if (type.equals(jsonTypes.get(i))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private void parseAddressLines(JSONObject json) {

        String[] addressLines;

        try {
            addressLines = json.getJSONArray("results").getJSONObject(0).getString("formatted_address").split(",");

            for (int i = 0; i < addressLines.length; i++) {
                setAddressLine(i, addressLines[i].trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void parseComponents(JSONObject json) {

        JSONArray components = null;

        try {
            components = json.getJSONArray("results").getJSONObject(0).getJSONArray("address_components");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (components != null) {
            for (int i = 0; i < components.length(); i++) {
                try {
                    JSONObject jsonComponent = components.getJSONObject(i);
                    String longName = jsonComponent.getString("long_name");
                    String shortName = jsonComponent.getString("short_name");
                    // Only the first matching type in this chain is applied to a component, and a
                    // later component of the same type overwrites an earlier one. Short names are
                    // used except for the country name and both administrative areas, which take
                    // the long name.
                    if (hasType(jsonComponent, "street_number")) {
                        setFeatureName(shortName);
                    } else if (hasType(jsonComponent, "route")) {
                        setThoroughfare(shortName);
                    } else if (hasType(jsonComponent, "locality")) {
                        setLocality(shortName);
                    } else if (hasType(jsonComponent, "sublocality")) {
                        setSubLocality(shortName);
                    } else if (hasType(jsonComponent, "country")) {
                        setCountryCode(shortName);
                        setCountryName(longName);
                    } else if (hasType(jsonComponent, "postal_code")) {
                        setPostalCode(shortName);
                    } else if (hasType(jsonComponent, "premise")) {
                        setPremises(shortName);
                    } else if (hasType(jsonComponent, "administrative_area_level_1")) {
                        setAdminArea(longName);
                    } else if (hasType(jsonComponent, "administrative_area_level_2")) {
                        setSubAdminArea(longName);
                    }
                } catch (Exception e) {
                    // A component lacking a name or type is printed and skipped, and the loop goes
                    // on with the next one.
                    e.printStackTrace();
                }
            }
        }

    }

}
