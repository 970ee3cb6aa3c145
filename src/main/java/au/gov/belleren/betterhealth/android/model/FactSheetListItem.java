package au.gov.belleren.betterhealth.android.model;

import au.gov.belleren.betterhealth.android.data.Categorized;

/**
 * One fact sheet row: its name, the key it opens by, and the category that gives its header.
 */
public class FactSheetListItem implements Categorized {
    public String name;
    public String value;
    public String category;

    public FactSheetListItem(String name, String value, String category) {
        this.name = name;
        this.value = value;
        this.category = category;
    }

    @Override
    public String getCategory() {
        // Items with equal category strings share one header.
        return category;
    }
}
