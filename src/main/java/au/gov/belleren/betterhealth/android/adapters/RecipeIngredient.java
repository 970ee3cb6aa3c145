/*
 * One selectable ingredient row, holding a display name, a key and the category it is grouped
 * under. Its selection flag starts false and is changed through setSelected.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.net.Uri;

import au.gov.belleren.betterhealth.android.data.Categorized;

public class RecipeIngredient implements Categorized {

    public String name;
    public String key;
    public String category;
    boolean selected;

    public RecipeIngredient(String name, String key, String category) {
        // Percent-escapes in the incoming name are decoded for display; the key is stored as
        // given.
        this.name = Uri.decode(name);
        this.key = key;
        this.category = category;
        selected = false;
    }

    public void setSelected(boolean value) {
        selected = value;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public String getCategory() {
        return category;
    }

}
