/*
 * Keeps the TextView found by id in a row, so CategoryAdapter can set the category text again on
 * reuse; a missing view throws IllegalArgumentException.
 */
package au.gov.belleren.betterhealth.android.data;

import android.view.View;
import android.widget.TextView;

class CategoryViewHolder {

    private TextView textView;

    public CategoryViewHolder(View view, int textViewId) {

        textView = (TextView) view.findViewById(textViewId);

        if (textView == null) {
            throw new IllegalArgumentException("Cannot find TextView in inflated view. " + CategoryAdapter.describeView(view));
        }
    }

    public void setCategory(String category) {
        textView.setText(category);
    }
}
