/*
 * Connects one row to one RecipeIngredient. A checkbox change copies the new state into the item,
 * while a row tap flips the state and notifies the adapter so the redrawn checkbox shows it.
 * setItem must be called before either event, because both use the item.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.view.View;
import android.widget.CompoundButton;

class RecipeIngredientListener
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    final RecipeIngredientAdapter adapter;

    RecipeIngredientListener(RecipeIngredientAdapter adapter) {
        this.adapter = adapter;
    }

    private RecipeIngredient item;

    public void setItem(RecipeIngredient item) {
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        item.setSelected(isChecked);
    }

    @Override
    public void onClick(View v) {
        item.setSelected(!item.isSelected());
        adapter.notifyDataSetChanged();
    }
}
