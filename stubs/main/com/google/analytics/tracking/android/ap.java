// Stand-in for Google Analytics v3's MapBuilder (obfuscated name as the app's callers use it):
// builds the field map of a hit.
package com.google.analytics.tracking.android;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class ap {

    private static final String[][] CAMPAIGN_FIELDS = {
            {"utm_source", "&cs"}, {"utm_medium", "&cm"}, {"utm_campaign", "&cn"},
            {"utm_term", "&ck"}, {"utm_content", "&cc"}, {"utm_id", "&ci"}, {"gclid", "&gclid"}};

    private final Map<String, String> fields = new HashMap<String, String>();

    public ap() {
    }

    /** createEvent */
    public static ap a(String category, String action, String label, Long value) {
        final ap builder = new ap();
        builder.fields.put("&t", "event");
        builder.fields.put("&ec", category);
        builder.fields.put("&ea", action);
        builder.fields.put("&el", label);
        builder.fields.put("&ev", value == null ? null : value.toString());
        return builder;
    }

    /** createAppView */
    public static ap b() {
        final ap builder = new ap();
        builder.fields.put("&t", "appview");
        return builder;
    }

    /** setCampaignParamsFromUrl: the utm_* (and gclid) query parameters of the link. */
    public ap a(String url) {
        final Uri uri = Uri.parse(url);
        for (String[] field : CAMPAIGN_FIELDS) {
            final String value = uri.getQueryParameter(field[0]);
            if (value != null) {
                fields.put(field[1], value);
            }
        }
        return this;
    }

    /** setAll */
    public ap a(Map<String, String> params) {
        if (params != null) {
            fields.putAll(params);
        }
        return this;
    }

    /** build */
    public Map<String, String> a() {
        return new HashMap<String, String>(fields);
    }
}
