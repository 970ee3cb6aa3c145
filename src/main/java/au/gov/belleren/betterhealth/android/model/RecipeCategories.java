/*
 * Holds recipe categories, read from the JSON field "Categories", each with a name, key and
 * subcategories.
 */
package au.gov.belleren.betterhealth.android.model;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecipeCategories extends DataObject {
    public class RecipeCategory extends DataObject {
        public String name;
        public String key;

        public List<RecipeSubCategory> subcategory;
    }

    public static class RecipeSubCategory extends DataObject {
        public String name;
        public String key;
        public String image;
        /**
         * Marked transient, so Gson leaves the Bitmap out and it is null after parsing.
         */
        public transient Bitmap imageSrc;
    }

    @SerializedName("Categories")
    public List<RecipeCategory> categories;
}
