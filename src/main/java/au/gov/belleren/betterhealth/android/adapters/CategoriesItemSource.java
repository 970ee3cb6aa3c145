/*
 * Flattens a category tree into fact sheet list items. Each subcategory becomes one item with its
 * own name and key, grouped under its parent category's name, and items are added to the adapter
 * in tree order.
 */
package au.gov.belleren.betterhealth.android.adapters;

import au.gov.belleren.betterhealth.android.model.Categories;
import au.gov.belleren.betterhealth.android.model.Category;
import au.gov.belleren.betterhealth.android.model.FactSheetListItem;
import au.gov.belleren.betterhealth.android.model.Subcategory;

/**
 * Provides items from a category list.
 */
public class CategoriesItemSource implements ListItemPopulator {

    private Categories categories;

    public CategoriesItemSource(Categories categories) {
        this.categories = categories;
    }

    // ================================================
    // Category list item population
    // ================================================

    @Override
    public void populate(FactSheetListAdapter adapter) {
        // A null category list adds nothing. Each category's subcategory list is not checked, so
        // it must be non-null.
        if (categories.categories != null) {
            for (Category category : categories.categories) {
                for (Subcategory subcategory : category.subcategory) {
                    FactSheetListItem item = new FactSheetListItem(
                            subcategory.name, subcategory.key, category.name);
                    adapter.add(item);
                }
            }
        }
    }

}
