/*
 * Shows a recipe's method steps in a list. Like the ingredients tab, newInstance puts the tab
 * title and the recipe into the arguments and onCreate reads them back. createView keeps the list
 * view, and onResume gives it a new MethodListAdapter over the recipe each time. It has no buttons
 * and no click handling.
 */
package au.gov.belleren.betterhealth.android.ui.recipes.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.adapters.MethodListAdapter;
import au.gov.belleren.betterhealth.android.model.RecipeDetail;
import au.gov.belleren.betterhealth.android.ui.base.BasePageFragment;

/**
 * The Method tab of a recipe detail: one row per step, in recipe order.
 */
public class RecipeMethodFragment extends BasePageFragment {

    private static final String TAG = RecipeMethodFragment.class.getSimpleName();
    private RecipeDetail detail;
    private String title;
    private ListView listView;

    public static RecipeMethodFragment newInstance(String title, RecipeDetail detail) {
        RecipeMethodFragment fragment = new RecipeMethodFragment();
        // Makes toString() return the title right away, before onCreate sets it again from the
        // arguments.
        fragment.setTitle(title);
        Bundle args = new Bundle();
        args.putString("KEY_TAB_TITLE", title);
        // The recipe is a Parcelable, so it can be stored in the arguments and restored when the
        // fragment is recreated.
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
        View contentView = inflater.inflate(R.layout.view_recipedetail_method, container, false);
        // Kept for onResume, which sets its adapter.
        listView = (ListView) contentView.findViewById(R.id.list);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setHasOptionsMenu(false);
        // A new adapter is built on every resume, and nothing else keeps a reference to it.
        listView.setAdapter(new MethodListAdapter(getContext(), detail));
    }

    @Override
    public String toString() {
        return title;
    }
}
