/*
 * Tests the recipe detail screen, reached through the RecipeScreens helpers. One test covers the
 * About tab, the full image view, the two buttons that open web pages and the method tab. Another
 * toggles the favourite star and checks the Favourites tab both ways. The last reaches a recipe
 * from the dashboard search and checks its share intent. Each test starts the app again, so no
 * state carries between them.
 */
package au.gov.belleren.betterhealth.android.ui.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import org.junit.Test;

import java.util.Arrays;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.TestHost;
import au.gov.belleren.betterhealth.android.model.Recipes;
import au.gov.belleren.betterhealth.android.ui.mainmenu.WebViewFragment;
import au.gov.belleren.betterhealth.android.ui.recipes.detail.RecipeDetailFragment;

/** Recipe detail (about, method, pages, full image), favourites and sharing. */
public class RecipeDetailTest extends RecipeScreens {

    int icon() {
        // Menu item id 0 is the star; the shadow gives the resource the icon was made from, so the
        // tests compare it with ic_favourite or ic_favourite_full.
        return shadowOf(menu().findItem(0).getIcon()).getCreatedFromResId();
    }

    void star() {
        // Runs the star's action through its item id, as a toolbar tap would.
        menu().performIdentifierAction(0, 0);
        TestHost.settle();
    }

    /** The web page a button opens: its URL and the title shown. */
    String opened(View button) {
        click(button);
        // Joins the fragment's EXTRA_URL argument and the action bar title with a space, for
        // example the page URL and " Nutrition" for the nutrition button.
        String page = TestHost.current(activity).getArguments().getString(WebViewFragment.EXTRA_URL) + " " + activity.getActionBar().getTitle();
        // Going back leaves the detail page current, so opened() can be called again for another
        // button.
        back();
        return page;
    }

    @Test
    public void detailFromListShowsAboutWithImageAndPagesAndTheMethod() throws Exception {
        openRecipes();
        openRecipe("Meals: Soups", "Pumpkin soup");
        assertTrue(TestHost.current(activity) instanceof RecipeDetailFragment);
        assertEquals("Recipe", activity.getActionBar().getTitle().toString());
        // Tab 0 is About; tab 2 below holds the method steps.
        View about = tab(0);
        assertEquals("Pumpkin soup", text(about, R.id.text_title));
        assertEquals("4", text(about, R.id.text_serves_value));
        assertEquals("15 minutes", text(about, R.id.text_prep_value));
        assertEquals("30 minutes", text(about, R.id.text_cooking_value));
        assertEquals(Arrays.asList("Vegetarian", "Gluten free", "Good source of Vitamin A", "Microwavable", "Suitable for freezing"),
                items((ListView) about.findViewById(R.id.list)));
        ImageView image = (ImageView) about.findViewById(R.id.image_recipe);
        // The image loads in the background, so this polls for up to 5 s instead of asserting at
        // once.
        until(() -> image.getVisibility() == View.VISIBLE && image.getDrawable() != null);

        View full = about.findViewById(R.id.img_fullview);
        click(image);
        until(() -> full.getVisibility() == View.VISIBLE);
        click(full);
        // Hiding the full view takes effect at once, so no polling is needed here.
        assertEquals(View.GONE, full.getVisibility());

        String pages = "http://www.recipe-portal.example/bhcv2/bhcrecipes.nsf/mbnutritionpages/r01?open";
        // The About button opens the same pages URL with the moreinfo flag added and its own
        // title.
        assertEquals(pages + "&moreinfo=show About this recipe", opened(about.findViewById(R.id.btn_about)));
        // The About page is fetched again with tab(0) after the back inside opened() instead of
        // reusing the earlier view.
        assertEquals(pages + " Nutrition", opened(tab(0).findViewById(R.id.btn_nutrition)));

        assertEquals(Arrays.asList("Simmer the pumpkin in the stock until soft.", "Blend until smooth and season."),
                items((ListView) tab(2).findViewById(R.id.list)));
    }

    @Test
    public void starAddsAndRemovesAFavouriteThatTheFavouritesTabOpens() throws Exception {
        openRecipes();
        View faves = tab(3);
        // With no favourites the tab shows its empty view.
        assertEquals(View.VISIBLE, faves.findViewById(R.id.no_results).getVisibility());
        assertEquals("No favourites yet", text(faves, R.id.no_results_title_text));

        openRecipe("Meals: Soups", "Pumpkin soup");
        assertEquals(R.drawable.ic_favourite, icon());
        star();
        assertEquals(R.drawable.ic_favourite_full, icon());
        back();
        // Two backs: from the detail to the Soups recipe list, then to the recipes page, where tab
        // 3 is read afresh.
        back();
        ListView list = (ListView) tab(3).findViewById(R.id.list);
        assertEquals(1, list.getCount());
        // Favourites rows hold RecipeBrief items, read here by their title.
        assertEquals("Pumpkin soup", ((Recipes.RecipeBrief) list.getItemAtPosition(0)).title);

        list.performItemClick(null, 0, 0);
        TestHost.settle();
        assertEquals("Pumpkin soup", text(tab(0), R.id.text_title));
        // A recipe opened from Favourites already shows the full star.
        assertEquals(R.drawable.ic_favourite_full, icon());
        star();
        assertEquals(R.drawable.ic_favourite, icon());
        // Opened straight from the Favourites tab, one back reaches the recipes page, where the
        // list is now empty and the empty view is back.
        back();
        assertEquals(0, ((ListView) tab(3).findViewById(R.id.list)).getCount());
        assertEquals(View.VISIBLE, tab(3).findViewById(R.id.no_results).getVisibility());
    }

    @Test
    public void dashboardSearchOpensARecipeByKeyThatCanBeShared() throws Exception {
        activity = TestHost.startAccepted();
        // On the dashboard, menu item id 0 is a search view.
        SearchView search = (SearchView) menu().findItem(0).getActionView();
        search.setQuery("Pumpkin so", false);
        TestHost.settle();
        // The partial query is first typed without submitting and settled, then submitted; that
        // submission lands straight on the Pumpkin soup detail.
        search.setQuery("Pumpkin so", true);
        TestHost.settle();
        assertEquals("Pumpkin soup", text(tab(0), R.id.text_title));

        // Item id 1 is share; it starts a chooser whose EXTRA_INTENT is the send intent checked
        // below.
        menu().performIdentifierAction(1, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Here is a recipe you might like: http://www.recipe-portal.example/bhcv2/bhcrecipes.nsf/pages/r01",
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Pumpkin soup", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
