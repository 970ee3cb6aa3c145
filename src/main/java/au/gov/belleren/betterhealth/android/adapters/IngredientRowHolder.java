/*
 * Fills one ingredient row with the ingredient's text and its checked state.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.model.IngredientContent;

class IngredientRowHolder {
    private TextView titleView;
    private CheckBox checkBox;

    public IngredientRowHolder(View view) {
        titleView = (TextView) view.findViewById(R.id.text_title);
        checkBox = (CheckBox) view.findViewById(R.id.check);
        // The checkbox can't be clicked or focused, so taps reach the list row, whose click
        // handler flips the model. The box only mirrors the checked flag.
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        checkBox.setFocusableInTouchMode(false);
    }

    public void bind(IngredientContent ingredientContent) {
        titleView.setText(ingredientContent.toString());
        checkBox.setChecked(ingredientContent.checked);
    }
}
