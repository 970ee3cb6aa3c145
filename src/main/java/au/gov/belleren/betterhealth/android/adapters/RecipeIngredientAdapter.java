/*
 * Lists recipe ingredients under sticky category headers and tracks which ones are selected.
 * addCategory adds one ingredient per subcategory. Each bind wires a fresh
 * RecipeIngredientListener to the row, so taps and checkbox changes write into that ingredient,
 * and getSelectedKeys reads the flags back.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.model.RecipeCategories.RecipeCategory;
import au.gov.belleren.betterhealth.android.model.RecipeCategories.RecipeSubCategory;

import java.util.ArrayList;

public class RecipeIngredientAdapter extends StickyHeaderAdapter<RecipeIngredient> {
    /**
     * Static, so every instance shares one value; the shown code only reads it, through
     * getSearchType.
     */
    private static String searchType = "dtr";

    public RecipeIngredientAdapter(Context context) {
        super(context, 0);
    }

    public static String getSearchType() {
        return searchType;
    }

    // ================================================
    // ArrayAdapter
    // ================================================

    @Override
    public View createView(LayoutInflater inflater, int position, ViewGroup parent) {
        View view = inflater.inflate(R.layout.row_recipedetail_ingredient, parent, false);
        view.setTag(new RecipeIngredientViewHolder(view));
        return view;
    }

    @Override
    public void bindView(Context context, View view, int position) {
        RecipeIngredient item = getItem(position);
        RecipeIngredientViewHolder holder = (RecipeIngredientViewHolder) view.getTag();
        // A new listener on each bind ties the row to the item now at this position, because
        // recycled rows change items.
        holder.bind(item, new RecipeIngredientListener(this));
    }

    public void addCategory(RecipeCategory category) {
        if (category != null) {
            // A null category is ignored, but its subcategory list must be non-null. The adapter
            // is notified once, after all rows are added.
            for (RecipeSubCategory sub : category.subcategory) {
                RecipeIngredient item = new RecipeIngredient(sub.name, sub.key, category.name);
                add(item);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Gets a list of the keys of the items that are currently selected
     */
    public ArrayList<String> getSelectedKeys() {
        ArrayList<String> selected = new ArrayList<String>();

        for (int i = 0; i < getCount(); i++) {
            // Keys come back in list order. With rows a, b and c where a and c are selected, the
            // result holds a's key and then c's key; when nothing is selected, the list is empty.
            if (getItem(i).selected) {
                selected.add(getItem(i).key);
            }
        }
        return selected;
    }

    // ================================================
    // BaseAdapter
    // ================================================

    @Override
    public long getItemId(int position) {
        return 0;
    }

}
