/*
 * Shows a paged list of recipe briefs for the category and search text passed in the arguments.
 * onResume clears the held list and asks for the first page. Each finished request either becomes
 * the held list or is appended to it, and the adapter is given the result. A footer holds a
 * load-more button that asks for the next page, starting from the current row count, and
 * RecipeListState decides whether the button, a loading view or nothing is shown. Tapping a row
 * opens the recipe detail, and the cart action opens the shopping list.
 */
package au.gov.belleren.betterhealth.android.ui.recipes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.adapters.RecipeListAdapter;
import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;
import au.gov.belleren.betterhealth.android.data.RequestFactory;
import au.gov.belleren.betterhealth.android.di.ActionBarMenu;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.Recipes;
import au.gov.belleren.betterhealth.android.ui.base.BaseFragment;
import au.gov.belleren.betterhealth.android.ui.recipes.detail.RecipeDetailFragment;

import com.foxykeep.datadroid.requestmanager.Request;

public class RecipeListFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private View emptyView;
    private View footerView;
    private ListView recipeList;
    private RecipeListAdapter adapter;
    /**
     * All rows loaded so far. Null means the next reply is treated as a first page and replaces
     * it.
     */
    private Recipes recipes;
    private String categoryKey;
    private String keywords;

    private void setLoadingVisibility(int loadingVisibility, int loadMoreVisibility) {
        footerView.findViewById(R.id.layout_loading).setVisibility(loadingVisibility);
        footerView.findViewById(R.id.layout_loadmore).setVisibility(loadMoreVisibility);
    }

    private void addLoadMoreFooter(LayoutInflater inflater) {
        footerView = inflater.inflate(R.layout.item_recipe_list_more, recipeList, false);
        footerView.findViewById(R.id.btn_loadmore).setOnClickListener(this);
        // the footer is no list row: only its load-more button takes a tap
        recipeList.addFooterView(footerView, null, false);
        // No recipes are held yet during createView, so setListState turns this into NONE and the
        // footer starts with both views hidden.
        setListState(RecipeListState.WAITFORPRESS);
    }

    private boolean hasRecipes(Recipes check) {
        return check != null && check.recipes != null;
    }

    private void appendRecipes(Recipes append) {
        if (hasRecipes(append)) {
            for (Recipes.RecipeBrief recipe : append.recipes) {
                recipes.recipes.add(recipe);
            }
        }
    }

    private void setListState(RecipeListState state) {
        RecipeListState newState = state;
        // Load-more is shown only while the server's count is above the number of rows held.
        // Example: a count of 45 with 20 rows keeps the button; once pages bring the rows to 45,
        // the state becomes NONE. LOADING is never changed.
        if (newState == RecipeListState.WAITFORPRESS &&
                (!hasRecipes(recipes) || recipes.count <= recipes.recipes.size())) {
            newState = RecipeListState.NONE;
        }
        setLoadingVisibility(newState.getLoadingVisibility(), newState.getLoadMoreVisibility());
    }

    private void openRecipeDetail(int index) {
        Recipes.RecipeBrief recipeItem = adapter.getItem(index);

        // Briefs with a blank title are not opened, and the held list stays.
        if (!UiHelper.isBlank(recipeItem.title)) {
            // The held list is dropped before leaving. onResume also clears it and asks for the
            // first page again when the list is shown next.
            recipes = null;
            openFragment(RecipeDetailFragment.class, RecipeDetailFragment.newArguments(recipeItem));
        }
    }

    @Override
    protected void setupMenu(ActionBarMenu actionBar) {
        actionBar.setFragmentTitle(this);
        // The cart action reports its taps to this fragment's onClick, which handles btn_ab_cart.
        actionBar.addCartAction(getActivity(), this);
    }

    @Override
    public void onRequestFinished(Request request, Bundle data) {
        // The request type is not checked, so the model of every finished request is read as a
        // page of Recipes.
        if (finishRequest(request)) {
            Recipes updatedRecipes = data.getParcelable(RequestFactory.keyModel);
            // The empty view is attached only once a reply has arrived, so no "no results" view
            // shows while the first page loads.
            recipeList.setEmptyView(emptyView);
            if (recipes == null) {
                recipes = updatedRecipes;
            } else {
                appendRecipes(updatedRecipes);
            }
            adapter.setRecipes(recipes);
            // Shows the load-more button again, or hides the footer once all rows are held.
            setListState(RecipeListState.WAITFORPRESS);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The footer must be added before setAdapter, so createView keeps this order.
        adapter = new RecipeListAdapter(getActivity());

        View contentView = inflater.inflate(R.layout.layout_base_data_list_no_headers, container, false);
        recipeList = (ListView) contentView.findViewById(R.id.list);
        emptyView = contentView.findViewById(R.id.no_results);
        addLoadMoreFooter(inflater);
        recipeList.setAdapter(adapter);
        recipeList.setOnItemClickListener(this);

        return contentView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_loadmore && hasRecipes(recipes)) {
            // The next page starts at the number of rows held. For example, 20 rows gives a
            // request starting at 20.
            int startAt = recipes.recipes.size();
            sendRequest(RequestFactory.createRecipeBriefRequestPage(categoryKey, keywords, startAt));
            // Hides the button and shows the loading view, so the button cannot be tapped again
            // until a reply resets the state.
            setListState(RecipeListState.LOADING);
        } else if (v.getId() == R.id.btn_ab_cart) {
            navigateTo(new ShoppingListFragment());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter directly, because the list has no header rows and the
        // footer is not selectable.
        openRecipeDetail(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        categoryKey = getArguments().getString(RequestFactory.keyRecipeListCategory);
        keywords = getArguments().getString(RequestFactory.keyRecipeListSearch);
        // Page 0 replaces any rows held from before, e.g. when the list returns from the cart.
        recipes = null;
        sendRequest(RequestFactory.createRecipeBriefRequest(categoryKey, keywords));
        AnalyticsTracker.instance().trackRecipesScreen("Result list");
    }

    @Override
    public String toString() {
        return "Recipes";
    }

}
