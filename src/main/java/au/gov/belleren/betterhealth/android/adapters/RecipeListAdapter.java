/*
 * Lists recipe summaries, taken either from a list passed at construction or from a Recipes model
 * given to setRecipes. It builds each thumbnail's web address from the recipe's image key and file
 * name. Each RecipeCellHolder reads the image loader and fade-in listener created in initialize
 * when it binds a row.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.helper.FadeInListener;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.Recipes;

import java.util.List;

public class RecipeListAdapter extends HolderArrayAdapter<Recipes.RecipeBrief> {

    com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    FadeInListener loadingListener;
    private Recipes recipes;

    public RecipeListAdapter(Context context, List<Recipes.RecipeBrief> objects) {
        super(context, 0, objects);
        initialize();
    }

    public RecipeListAdapter(Context context) {
        super(context, 0);
        initialize();
    }

    /**
     * Both constructors run this, so the image fields are set before any row binds.
     */
    private void initialize() {
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        loadingListener = new FadeInListener();
    }

    /**
     * Both the key and the file name must be non-blank, or the result is an empty string.
     * Uri.encode turns "$" into "%24", so key "k1" and file "a.jpg" give
     * ".../Images/k1/%24file/a.jpg".
     */
    static String imageUrl(Recipes.RecipeBrief recipe) {
        String imageKey = recipe.imgkey;
        String imageName = recipe.imgfile;
        String imageUrl = "";
        if (!UiHelper.isBlank(imageKey) && !UiHelper.isBlank(imageName)) {
            imageUrl =
                    "http://www.recipe-site.example/attachments/Images/" +
                            imageKey + "/" + Uri.encode("$") + "file/" +
                            imageName;
        }
        return imageUrl;
    }

    @Override
    public View createView(LayoutInflater inflater, int position, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_recipe_list_cell, parent, false);
        RecipeCellHolder holder = new RecipeCellHolder(this, view);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(Context context, View view, int position) {
        ((RecipeCellHolder) view.getTag()).bind(getItem(position), position);
    }

    public void setRecipes(Recipes recipes) {
        this.recipes = recipes;

        // A null model keeps the current rows, though the list is still told to refresh. A
        // non-null model replaces them.
        if (this.recipes != null) {
            this.clear();

            // A model with no list shows no recipes.
            if (this.recipes.recipes != null) {
                for (Recipes.RecipeBrief recipe : this.recipes.recipes) {
                    this.add(recipe);
                }
            }
        }
        this.notifyDataSetChanged();
    }
}
