/*
 * Shows a recipe's ingredients in a list and lets the user send them to the shopping list.
 * newInstance stores the tab title and the parcelled RecipeDetail in the arguments, and onCreate
 * reads both back, so they are there again when the fragment is recreated. createView inflates the
 * layout and wires both buttons to onClick. onResume builds a new IngredientListAdapter over the
 * recipe and makes it the list's item click handler, so the adapter and the shopping list are both
 * handed the same detail object.
 */
package au.gov.belleren.betterhealth.android.ui.recipes.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.adapters.IngredientListAdapter;
import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.RecipeDetail;
import au.gov.belleren.betterhealth.android.ui.base.BasePageFragment;

/**
 * The Ingredients tab of a recipe detail. A tap ticks an ingredient; the buttons add all or only
 * the ticked ingredients to the shopping list.
 */
public class RecipeIngredientsFragment extends BasePageFragment implements View.OnClickListener {

    private static final String TAG = RecipeIngredientsFragment.class.getSimpleName();
    private RecipeDetail detail;
    private String title;
    private ListView listView;
    private IngredientListAdapter adapter;

    public static RecipeIngredientsFragment newInstance(String title, RecipeDetail detail) {
        RecipeIngredientsFragment fragment = new RecipeIngredientsFragment();
        // Sets the title at once, so toString() has it even before onCreate reads it again from
        // the arguments.
        fragment.setTitle(title);
        Bundle args = new Bundle();
        args.putString("KEY_TAB_TITLE", title);
        // RecipeDetail is a Parcelable, which is what lets the whole recipe, ticks included, be
        // stored in the arguments bundle.
        args.putParcelable("KEY_RECIPE_MODEL", detail);
        fragment.setArguments(args);
        return fragment;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        title = args.getString("KEY_TAB_TITLE");
        detail = args.getParcelable("KEY_RECIPE_MODEL");
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.view_recipedetail_ingredients, container, false);

        contentView.findViewById(R.id.btn_addall).setOnClickListener(this);
        contentView.findViewById(R.id.btn_addselected).setOnClickListener(this);

        // Kept for onResume, which gives it a fresh adapter each time.
        listView = (ListView) contentView.findViewById(R.id.list);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        // Adding the ticked ingredients also unticks them in the recipe, so the list is redrawn.
        if (v.getId() == R.id.btn_addall) {
            // This branch does not call notifyDataSetChanged, so the ticks shown are left as they
            // were.
            UiHelper.getShoppingList().addAll(detail);
            // Each tap is tracked with the recipe title and a count of 1.
            AnalyticsTracker.instance().trackIngredients("add_all", detail.title, 1L);
        } else if (v.getId() == R.id.btn_addselected) {
            UiHelper.getShoppingList().addSelected(detail);
            // Uses the adapter made in onResume, so it relies on onResume having run at least once
            // before a button can be pressed.
            adapter.notifyDataSetChanged();
            AnalyticsTracker.instance().trackIngredients("add_selected", detail.title, 1L);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setHasOptionsMenu(false);
        // A new adapter is made on every resume and replaces the one onClick refreshes.
        adapter = new IngredientListAdapter(getContext(), detail);
        listView.setAdapter(adapter);
        // The adapter also serves as the row click listener, which is where a tap ticks an
        // ingredient.
        listView.setOnItemClickListener(adapter);
    }

    @Override
    public String toString() {
        return title;
    }
}
