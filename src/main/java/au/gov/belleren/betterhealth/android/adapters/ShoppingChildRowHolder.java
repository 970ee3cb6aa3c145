package au.gov.belleren.betterhealth.android.adapters;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.model.IngredientContent;

/**
 * Shows an ingredient with a strike-through and grey text when checked. The checkbox writes back
 * to the model.
 */
class ShoppingChildRowHolder {

    final ShoppingListExpandableAdapter owner;

    private TextView titleView;
    private CheckBox checkBox;
    private int normalColor;
    private int paintFlags;

    public ShoppingChildRowHolder(ShoppingListExpandableAdapter owner, View view) {
        this.owner = owner;
        titleView = (TextView) view.findViewById(R.id.text_title);
        checkBox = (CheckBox) view.findViewById(R.id.check);

        // Save the default color.  When an item is checked, we'll change the color and then restore it
        // when the item is unchecked.
        normalColor = Color.BLACK;

        // Taken before any strike-through is added, so unchecking can return to these flags.
        paintFlags = titleView.getPaintFlags();
    }

    public void bind(IngredientContent ingredientContent) {
        titleView.setText(ingredientContent.toString());
        // Works from the saved base values on every bind, so a recycled view doesn't keep the
        // strike-through.
        int color = normalColor;
        int flags = paintFlags;
        if (ingredientContent.checked) {
            // Opaque mid grey, in ARGB.
            color = 0xFF808080;
            flags |= Paint.STRIKE_THRU_TEXT_FLAG;
        }
        titleView.setTextColor(color);
        titleView.setPaintFlags(flags);

        // Remove the listener first, since the old listener may still be on the view, and that can
        // result in the wrong handler being called if the same view is re-used for a different
        // CheckBox.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(ingredientContent.checked);
        checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, ingredientContent));
    }
}
