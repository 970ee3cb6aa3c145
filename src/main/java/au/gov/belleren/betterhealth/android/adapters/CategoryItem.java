package au.gov.belleren.betterhealth.android.adapters;

import android.text.Html;

import au.gov.belleren.betterhealth.android.data.Categorized;

/**
 * One category list row. Rows are grouped under headers by categoryName.
 */
public class CategoryItem implements Categorized {
    public boolean isHeader;
    public String name;
    public String key;
    public String categoryName;
    String image;
    public String type;

    public CategoryItem(String name, String key, String image, String categoryName, String type) {
        // Only names holding "&amp" go through HTML decoding, so other entities stay as they are.
        // A null name throws.
        if (name.contains("&amp")) {
            name = Html.fromHtml(name).toString();
        }
        this.name = name;
        this.key = key;
        this.image = image;
        this.categoryName = categoryName;
        this.type = type;
    }

    @Override
    public String getCategory() {
        return categoryName;
    }
}
