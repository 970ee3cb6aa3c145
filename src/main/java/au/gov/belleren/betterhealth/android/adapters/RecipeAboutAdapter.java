/*
 * Builds a recipe's about list once, at construction, from its dietary notes, its good-source
 * items and its microwave and freezer flags. Blank strings are skipped, and each entry is shown as
 * a plain disabled row.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.RecipeDetail;

public class RecipeAboutAdapter extends HolderArrayAdapter<String> {

    public RecipeAboutAdapter(Context context, RecipeDetail model) {
        super(context, 0);

        for (String dietary : model.dietary) {
            addNonBlank(dietary);
        }
        // Blank items are dropped here, before the prefix is added, because the prefixed text is
        // never blank and addNonBlank would let it through.
        for (String good : model.goodsourcesof) {
            if (!UiHelper.isBlank(good)) {
                addNonBlank("Good source of " + good);
            }
        }
        // Only a value equal to "yes", in any letter case, adds the row. A null field throws.
        if (model.suitmicrowave.equalsIgnoreCase("yes")) {
            addNonBlank("Microwavable");
        }
        if (model.suitfreeze.equalsIgnoreCase("yes")) {
            addNonBlank("Suitable for freezing");
        }
    }

    private void addNonBlank(String value) {
        if (!UiHelper.isBlank(value)) {
            this.add(value);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, int position, ViewGroup parent) {
        View view = inflater.inflate(R.layout.row_recipedetail_about, parent, false);
        view.setTag(new AboutRowHolder(view));
        return view;
    }

    @Override
    public void bindView(Context context, View view, int position) {
        ((AboutRowHolder) view.getTag()).bind(getItem(position));
    }

    /**
     * With areAllItemsEnabled and isEnabled both false, no row can be selected or clicked.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
