/*
 * Opens the recipe's nutrition web page in a WebViewFragment titled with the Nutrition string,
 * when the Nutrition button of RecipeDetailAboutFragment is tapped.
 */
package au.gov.belleren.betterhealth.android.ui.recipes.detail;

import android.os.Bundle;
import android.view.View;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.ui.mainmenu.WebViewFragment;

class NutritionClickListener implements View.OnClickListener {
    final RecipeDetailAboutFragment detailFragment;

    NutritionClickListener(RecipeDetailAboutFragment fragment) {
        detailFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Built from the fragment's recipe key at click time. The About button opens this page
        // with an extra query option.
        String url = "http://www.recipe-portal.example/bhcv2/bhcrecipes.nsf/mbnutritionpages/" +
                detailFragment.recipeKey + "?open";
        Bundle args = new Bundle();
        args.putString(WebViewFragment.EXTRA_URL, url);
        args.putString(WebViewFragment.EXTRA_TITLE, detailFragment.getString(R.string.recipedetail_nutrition));
        detailFragment.openFragment(WebViewFragment.class, args);
    }
}
