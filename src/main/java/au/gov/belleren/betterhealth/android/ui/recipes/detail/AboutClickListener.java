/*
 * Opens the recipe's nutrition web page with the moreinfo=show option in a WebViewFragment titled
 * with the About string, when the About button of RecipeDetailAboutFragment is tapped.
 */
package au.gov.belleren.betterhealth.android.ui.recipes.detail;

import android.os.Bundle;
import android.view.View;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.ui.mainmenu.WebViewFragment;

class AboutClickListener implements View.OnClickListener {
    final RecipeDetailAboutFragment detailFragment;

    AboutClickListener(RecipeDetailAboutFragment fragment) {
        detailFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // This is the same page the nutrition button opens, with moreinfo=show added to the query.
        // The key is read from the fragment at click time.
        String url = "http://www.recipe-portal.example/bhcv2/bhcrecipes.nsf/mbnutritionpages/" +
                detailFragment.recipeKey + "?open&moreinfo=show";
        Bundle args = new Bundle();
        args.putString(WebViewFragment.EXTRA_URL, url);
        args.putString(WebViewFragment.EXTRA_TITLE, detailFragment.getString(R.string.recipedetail_about));
        detailFragment.openFragment(WebViewFragment.class, args);
    }
}
