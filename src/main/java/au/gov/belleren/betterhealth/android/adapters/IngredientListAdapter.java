/*
 * Shows every ingredient line of a recipe as one flat list of checkable rows. When the list
 * reports a click on a row, it toggles that row's checked flag.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.model.Ingredient;
import au.gov.belleren.betterhealth.android.model.IngredientContent;
import au.gov.belleren.betterhealth.android.model.RecipeDetail;

public class IngredientListAdapter extends HolderArrayAdapter<IngredientContent> implements AdapterView.OnItemClickListener {

    public IngredientListAdapter(Context context, RecipeDetail model) {
        super(context, 0);
        // The contents of all ingredients are flattened in order, so a position counts across
        // ingredient groups. With two ingredients holding three and two contents, position 4 is
        // the second content of the second ingredient.
        for (Ingredient ingredient : model.ingredients) {
            for (IngredientContent content : ingredient.contents) {
                add(content);
            }
        }
    }

    @Override
    public View createView(LayoutInflater inflater, int position, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_shoppinglist, parent, false);
        view.setTag(new IngredientRowHolder(view));
        return view;
    }

    @Override
    public void bindView(Context context, View view, int position) {
        ((IngredientRowHolder) view.getTag()).bind(getItem(position));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        IngredientContent item = getItem(position);
        // Only the model is flipped; notifyDataSetChanged then redraws the row so its checkbox
        // follows.
        item.checked = !item.checked;
        notifyDataSetChanged();
    }
}
