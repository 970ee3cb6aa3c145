/*
 * Holds the text of one alert row, its section, and a numeric alert type derived from the title,
 * and exposes the section as its category for grouping.
 */
package au.gov.belleren.betterhealth.android.adapters;

import au.gov.belleren.betterhealth.android.data.Categorized;

import java.util.Locale;

public class AlertListItem implements Categorized {

    public String subtitle;
    public String title;
    public String value;
    public String section;
    public int alertType;

    public AlertListItem(String title, String subtitle, String section, String value) {
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
        this.section = section;
        this.alertType = classify(title);
    }

    // Type codes: 11 UV, 12 smog, 13 heat, 14 health, -1 none; later matches win
    private int classify(String title) {
        // The title must be non-null. Each check overwrites the one before, so "Hot UV day" goes
        // to 11 and then 13, and "Heat health alert" goes to 13 and then 14; a title that matches
        // nothing stays -1.
        title = title.toLowerCase(Locale.US);
        int type = !title.contains("uv") ? -1 : 11;
        type = !title.contains("smog") ? type : 12;
        type = !title.contains("heat") && !title.contains("hot") ? type : 13;
        type = !title.contains("health") ? type : 14;
        return type;
    }

    // ================================================
    // Categorized
    // ================================================

    @Override
    public String getCategory() {
        return section;
    }

}
