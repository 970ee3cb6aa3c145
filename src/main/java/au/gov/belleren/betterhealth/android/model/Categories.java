/*
 * Wraps the service's category list, read from the JSON field "Categories".
 */
package au.gov.belleren.betterhealth.android.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Categories extends DataObject {
    @SerializedName("Categories") public List<Category> categories;
}
