/*
 * Fills one recipe-list row with its title, prep, cook and serving text. It also starts loading
 * the thumbnail through the owning adapter's shared image loader and fade-in listener.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.model.Recipes;

class RecipeCellHolder {

    final RecipeListAdapter owner;

    TextView titleView;
    TextView prepView;
    TextView cookView;
    TextView servesView;
    ImageView thumbnailView;

    public RecipeCellHolder(RecipeListAdapter owner, View view) {
        this.owner = owner;
        titleView = (TextView) view.findViewById(R.id.text_title);
        prepView = (TextView) view.findViewById(R.id.text_prep);
        cookView = (TextView) view.findViewById(R.id.text_cook);
        servesView = (TextView) view.findViewById(R.id.text_serves);
        thumbnailView = (ImageView) view.findViewById(R.id.recipe_thumbnail);
    }

    public void bind(Recipes.RecipeBrief recipe, int index) {
        // The thumbnail is hidden first, so a reused row doesn't show the last recipe's image. The
        // load's listener then brings it back.
        thumbnailView.setVisibility(View.INVISIBLE);
        // imageUrl gives an empty string when the recipe has no image key or no file name.
        owner.imageLoader.displayImage(RecipeListAdapter.imageUrl(recipe), thumbnailView, owner.loadingListener);

        titleView.setText(recipe.title);
        // The three labels read together as one line. For prep 10, serves 4 and cook 25 they show
        // "Prep: 10 min - ", "Serves: 4 - " and "Cook: 25 min".
        prepView.setText("Prep: " + recipe.prep + " min - ");
        servesView.setText("Serves: " + recipe.serves + " - ");
        cookView.setText("Cook: " + recipe.cook + " min");
    }
}
