/*
 * Shows the About tab of a recipe: its title, serving count, prep and cook time, an image that
 * opens full size, buttons to the About and Nutrition web pages, and a list filled by
 * RecipeAboutAdapter. newInstance stores the title, model and key in the arguments, and onCreate
 * reads them back. createView inflates the layout and adds the list header, then onResume binds
 * everything. The key, model, loading listener and root view are package-visible because the click
 * listener classes read them.
 */
package au.gov.belleren.betterhealth.android.ui.recipes.detail;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.adapters.RecipeAboutAdapter;
import au.gov.belleren.betterhealth.android.helper.ImageCacheListener;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.RecipeDetail;
import au.gov.belleren.betterhealth.android.ui.base.BasePageFragment;

public class RecipeDetailAboutFragment extends BasePageFragment {

    private static final String TAG = RecipeDetailAboutFragment.class.getSimpleName();
    String recipeKey;
    RecipeDetail detail;
    /**
     * Shared by the thumbnail load and the full-image load.
     */
    ImageCacheListener loadingListener;
    private String title;
    private ListView listView;
    View contentView;

    private void bindSummary() {
        UiHelper.setTextByIds(contentView, detail.serves, R.id.text_serves_value);
        // Prep and cook values get a suffix. For example, a prep of 15 shows as "15 minutes".
        UiHelper.setTextByIds(contentView, detail.prep + " minutes", R.id.text_prep_value);
        UiHelper.setTextByIds(contentView, detail.cook + " minutes", R.id.text_cooking_value);
    }

    private void loadImage() {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(buildImageUrl(detail), (ImageView) contentView.findViewById(R.id.image_recipe), loadingListener);
        // A tap on the thumbnail opens the full-size view through ImageClickListener.
        contentView.findViewById(R.id.image_recipe).setOnClickListener(new ImageClickListener(this));
    }

    private void setupButtons() {
        contentView.findViewById(R.id.btn_about).setOnClickListener(new AboutClickListener(this));
        contentView.findViewById(R.id.btn_nutrition).setOnClickListener(new NutritionClickListener(this));
    }

    public static RecipeDetailAboutFragment newInstance(String title, RecipeDetail detail, String recipeKey) {
        RecipeDetailAboutFragment fragment = new RecipeDetailAboutFragment();
        fragment.setTitle(title);
        Bundle args = new Bundle();
        args.putString("KEY_TAB_TITLE", title);
        args.putParcelable("KEY_RECIPE_MODEL", detail);
        args.putString("KEY_RECIPE_KEY", recipeKey);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the image address from full_img, which is used both as a folder and as the file name,
     * with "$" percent-encoded. Example: full_img "a.jpg" gives .../Images/a.jpg/%24file/a.jpg.
     * The same address serves the thumbnail and the full view.
     */
    static String buildImageUrl(RecipeDetail recipe) {
        return "http://www.recipe-portal.example/bhcv2/bhcattach.nsf/Images/" +
                recipe.full_img + "/" +
                Uri.encode("$") + "file/" + recipe.full_img;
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
        recipeKey = args.getString("KEY_RECIPE_KEY");
        // Created once per fragment and shared by every later image load.
        loadingListener = new ImageCacheListener();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.view_recipedetail_about, container, false);

        listView = (ListView) contentView.findViewById(R.id.list);
        // The header is added before any adapter is set. Binding happens in onResume.
        listView.addHeaderView(inflater.inflate(R.layout.view_recipedetail_about_header, listView, false));
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setHasOptionsMenu(false);
        // Each resume sets a new adapter and rebinds all views and listeners from the same model.
        listView.setAdapter(new RecipeAboutAdapter(getContext(), detail));
        UiHelper.setTextByIds(contentView, detail.title, R.id.text_title);
        bindSummary();
        loadImage();
        setupButtons();
    }

    @Override
    public String toString() {
        return title;
    }

}
