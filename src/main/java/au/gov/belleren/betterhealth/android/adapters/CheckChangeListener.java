/*
 * Reacts to a shopping-list checkbox flip. It stores the new state on the ingredient, then asks
 * the holder's owning adapter to refresh its data.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.widget.CompoundButton;

import au.gov.belleren.betterhealth.android.model.IngredientContent;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final ShoppingChildRowHolder holder;
    final IngredientContent content;

    CheckChangeListener(ShoppingChildRowHolder holder, IngredientContent content) {

        this.holder = holder;
        this.content = content;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        content.checked = isChecked;
        holder.owner.notifyDataChanged();
    }
}
