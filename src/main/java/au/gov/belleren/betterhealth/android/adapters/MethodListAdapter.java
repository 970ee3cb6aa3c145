/*
 * Lists a recipe's method steps, one string per row, in the order the model holds them. Each row
 * is shown through a MethodRowHolder kept in the row's tag.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.model.RecipeDetail;

public class MethodListAdapter extends HolderArrayAdapter<String> {

    public MethodListAdapter(Context context, RecipeDetail model) {
        super(context, 0);

        // Steps are added one by one at construction, and nothing later changes the list.
        for (String step : model.method) {
            this.add(step);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, int position, ViewGroup parent) {
        View view = inflater.inflate(R.layout.row_recipedetail_method, parent, false);
        view.setTag(new MethodRowHolder(view));
        return view;
    }

    @Override
    public void bindView(Context context, View view, int position) {
        ((MethodRowHolder) view.getTag()).bind(getItem(position));
    }

    /**
     * Every row is disabled, so steps can't be selected or clicked.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
