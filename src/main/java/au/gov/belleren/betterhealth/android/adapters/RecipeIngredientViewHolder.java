/*
 * Caches an ingredient row's title and checkbox and binds them, along with the row click, to the
 * given item and listener.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;

class RecipeIngredientViewHolder {
    private TextView title;
    private CheckBox checkBox;
    private View rowView;

    public RecipeIngredientViewHolder(View rowView) {
        this.rowView = rowView;
        this.title = (TextView) rowView.findViewById(R.id.text_title);
        this.checkBox = (CheckBox) rowView.findViewById(R.id.check);
    }

    public void bind(RecipeIngredient item, RecipeIngredientListener listener) {
        rowView.setOnClickListener(listener);
        title.setText(item.name);
        listener.setItem(item);
        // The listener is attached with its item already set and before setChecked, so any change
        // callback fired by setChecked writes this item's own state back and leaves the row's
        // previous item alone.
        checkBox.setOnCheckedChangeListener(listener);
        checkBox.setChecked(item.isSelected());
    }
}
