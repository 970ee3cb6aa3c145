// Stand-in for Google Analytics v3's MapBuilder: builds
// the field map of a hit.
package com.google.analytics.tracking.android;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class MapBuilder {

    private static final String[][] CAMPAIGN_FIELDS = {
            {"utm_source", "&cs"}, {"utm_medium", "&cm"}, {"utm_campaign", "&cn"},
            {"utm_term", "&ck"}, {"utm_content", "&cc"}, {"utm_id", "&ci"}, {"gclid", "&gclid"}};

    private final Map<String, String> fields = new HashMap<String, String>();

    public MapBuilder() {
    }

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        final MapBuilder builder = new MapBuilder();
        builder.fields.put("&t", "event");
        builder.fields.put("&ec", category);
        builder.fields.put("&ea", action);
        builder.fields.put("&el", label);
        builder.fields.put("&ev", value == null ? null : value.toString());
        return builder;
    }

    public static MapBuilder createAppView() {
        final MapBuilder builder = new MapBuilder();
        builder.fields.put("&t", "appview");
        return builder;
    }

    /** The utm_* (and gclid) query parameters of the link. */
    public MapBuilder setCampaignParamsFromUrl(String url) {
        final Uri uri = Uri.parse(url);
        for (String[] field : CAMPAIGN_FIELDS) {
            final String value = uri.getQueryParameter(field[0]);
            if (value != null) {
                fields.put(field[1], value);
            }
        }
        return this;
    }

    public MapBuilder setAll(Map<String, String> params) {
        if (params != null) {
            fields.putAll(params);
        }
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(fields);
    }
}
