/*
 * Loads one recipe by key and shows it as three tabs, with favourite and share actions. The
 * arguments hold either a recipe brief, from newArguments, or a key and a name, from
 * newArgumentsByKey. Each onResume takes the key from the brief when one is present, sends a
 * detail request and logs the view by title. When the detail request finishes, the model is stored
 * and setupTabs is called, and getTabFragments builds the About, Ingredients and Method tabs from
 * that model. The menu actions do nothing here until the model has arrived.
 */
package au.gov.belleren.betterhealth.android.ui.recipes.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.data.RequestFactory;
import au.gov.belleren.betterhealth.android.data.RequestType;
import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;
import au.gov.belleren.betterhealth.android.di.ActionBarMenu;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.FavouriteRecipes;
import au.gov.belleren.betterhealth.android.model.RecipeDetail;
import au.gov.belleren.betterhealth.android.model.RecipeDetailModel;
import au.gov.belleren.betterhealth.android.model.Recipes;
import au.gov.belleren.betterhealth.android.ui.base.BaseTabFragment;

import com.foxykeep.datadroid.requestmanager.Request;

import java.util.ArrayList;
import java.util.List;

public class RecipeDetailFragment extends BaseTabFragment {

    private static final String TAG = RecipeDetailFragment.class.getSimpleName();
    /**
     * The class-name prefix keeps these bundle keys apart from the keys of other fragments.
     */
    private static final String keyPrefix = RecipeDetailFragment.class.getName() + ".";
    private static final String EXTRA_RECIPE_KEY = keyPrefix + "RecipeKey";
    private static final String EXTRA_RECIPE_BRIEF = keyPrefix + "RecipeBrief";
    private static final String EXTRA_RECIPE_NAME = keyPrefix + "RecipeName";
    private RecipeDetail recipeDetail;
    /**
     * Null when the fragment is opened by key, until the favourite action builds one from the
     * loaded model.
     */
    private Recipes.RecipeBrief recipeBrief;
    private String recipeKey;
    /**
     * Set in setupMenu, which must run before the favourite action can use it.
     */
    private FavouriteRecipes favourites;

    private void loadRecipe() {
        recipeBrief = getArguments().getParcelable(EXTRA_RECIPE_BRIEF);
        // A brief in the arguments takes precedence. The separate key is read only when there is
        // no brief.
        if (recipeBrief == null) {
            recipeKey = getArguments().getString(EXTRA_RECIPE_KEY);
        } else {
            recipeKey = recipeBrief.key;
        }
        sendRequest(RequestFactory.createRecipeDetailRequest(recipeKey));
    }

    private void trackTitle() {
        String title = "";
        // Uses the brief's title, or else the name passed with the key. Nothing is logged if both
        // are empty.
        if (recipeBrief != null && !TextUtils.isEmpty(recipeBrief.title)) {
            title = recipeBrief.title;
        } else {
            title = getArguments().getString(EXTRA_RECIPE_NAME);
        }
        if (!TextUtils.isEmpty(title)) {
            AnalyticsTracker.instance().trackRecipeView(title);
        }
    }

    public static Bundle newArguments(Recipes.RecipeBrief recipe) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_RECIPE_BRIEF, recipe);
        return args;
    }

    public static Bundle newArgumentsByKey(String recipeKey, String recipeName) {
        Bundle args = new Bundle();
        args.putString(EXTRA_RECIPE_KEY, recipeKey);
        args.putString(EXTRA_RECIPE_NAME, recipeName);
        return args;
    }

    @Override
    public List<Fragment> getTabFragments() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        // Tabs are made in the order About, Ingredients, Method, each from the same model. Only
        // About also gets the key.
        fragments.add(RecipeDetailAboutFragment.newInstance(
                getString(R.string.recipedetail_tab_about), recipeDetail, recipeKey));
        fragments.add(RecipeIngredientsFragment.newInstance(getString(R.string.recipedetail_tab_ingredients), recipeDetail));
        fragments.add(RecipeMethodFragment.newInstance(getString(R.string.recipedetail_tab_method), recipeDetail));
        return fragments;
    }

    @Override
    protected void setupMenu(ActionBarMenu actionBar) {
        // The favourite action is given the key as it stands at menu setup.
        this.favourites = UiHelper.getFavouriteRecipes();
        actionBar.setFragmentTitle(this);
        actionBar.addFavouriteAction(favourites, recipeKey);
        actionBar.addShareAction();
    }

    @Override
    public void onRequestFinished(Request request, Bundle data) {
        if (finishRequest(request)
                && RequestType.fromIndex(request.getRequestType()) == RequestType.RecipeDetail) {
            // The recipes field of the reply model is the detail kept for the tabs and the menu.
            recipeDetail = ((RecipeDetailModel) data.getParcelable(RequestFactory.keyModel)).recipes;
            setupTabs();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean select = true;
        if (recipeDetail != null) {
            switch (item.getItemId()) {
            case 0:
                // A fragment opened by key has no brief, so one is made from the key and the model
                // and kept for later toggles.
                if (recipeBrief == null) {
                    if (UiHelper.isBlank(recipeKey) || recipeDetail == null) {
                        Log.e(TAG, "Recipe brief does not exist");
                        select = super.onOptionsItemSelected(item);
                        break;
                    }
                    recipeBrief = new Recipes.RecipeBrief(recipeKey, recipeDetail);
                }
                // Toggles the favourite: an existing favourite is removed; otherwise the brief is
                // added and the add is logged with value 1.
                if (favourites.has(recipeKey)) {
                    favourites.remove(getActivity(), recipeKey);
                } else {
                    favourites.add(getActivity(), recipeBrief);
                    AnalyticsTracker.instance().trackRecipe("favourite", recipeBrief.title, 1L);
                }
                // The icon is refreshed from the favourites state after the toggle.
                item.setIcon(favourites.getFavouriteResource(recipeKey));
                break;
            case 1:
                // The shared text is the email template filled with this key's recipe page address
                // and is passed with the recipe title. The same address is logged.
                String url = "http://www.recipe-portal.example/bhcv2/bhcrecipes.nsf/pages/" + recipeKey;
                String email = String.format(getResources().getString(R.string.email_template_recipes), url);
                UiHelper.shareText(getActivity(), R.string.share_string, email, recipeDetail.title);
                AnalyticsTracker.instance().trackSocial("share", url);
                break;
            default:
                select = super.onOptionsItemSelected(item);
            }
        } else {
            // Until the model arrives, every item goes to the base class.
            select = super.onOptionsItemSelected(item);
        }
        return select;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume sends the detail request again.
        loadRecipe();
        trackTitle();
    }

    @Override
    public String toString() {
        return getString(R.string.recipedetail_title);
    }

}
