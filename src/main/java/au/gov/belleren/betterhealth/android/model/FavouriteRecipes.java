/*
 * Keeps the user's favourite recipe briefs in a list and saves the whole object through UiHelper
 * after each change. add ignores a recipe whose key is already present and reports whether it
 * added. has matches keys exactly, while remove matches ignoring case and stops at the first hit.
 * The favourite icon for a key follows the has check.
 */
package au.gov.belleren.betterhealth.android.model;

import android.content.Context;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.di.FavouriteIconProvider;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.Recipes.RecipeBrief;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FavouriteRecipes implements FavouriteIconProvider {
    private List<RecipeBrief> mFavouriteList;

    public FavouriteRecipes() {
        mFavouriteList = new ArrayList<Recipes.RecipeBrief>();
    }

    public boolean add(Context context, RecipeBrief recipe) {
        if (!has(recipe.key)) {
            mFavouriteList.add(recipe);
            // Persisted only when the recipe was actually added.
            UiHelper.saveFavouriteRecipes(this);

            return true;
        }

        return false;
    }

    @Override
    public int getFavouriteResource(String recipeKey) {
        if (has(recipeKey)) {
            return R.drawable.ic_favourite_full;
        } else {
            return R.drawable.ic_favourite;
        }
    }

    public List<RecipeBrief> getList() {
        return mFavouriteList;
    }

    public boolean has(String key) {
        for (RecipeBrief favourite : mFavouriteList) {
            if (favourite.key.equals(key))
                return true;
        }
        return false;
    }

    public void remove(Context context, String key) {
        for (Iterator<RecipeBrief> iter = mFavouriteList.iterator(); iter.hasNext(); ) {
            if (iter.next().key.equalsIgnoreCase(key)) {
                iter.remove();
                // Saves only when an item was removed; a missing key writes nothing.
                UiHelper.saveFavouriteRecipes(this);
                break;
            }

        }
    }
}
