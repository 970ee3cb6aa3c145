/*
 * Tests the recipes page and each route from it to a recipe list: by type, ingredient, diet and
 * free text. Every test starts the app again through the RecipeScreens helpers and reads the
 * screen the way a user sees it. The tab-label test measures each label's text against its width,
 * so a label that is cut off fails by name. The last test walks the paging footer from 5 to 10 to
 * 12 rows, then leaves and returns to the list, and ends on the empty result view.
 */
package au.gov.belleren.betterhealth.android.ui.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.TestHost;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The recipes page and the ways to a recipe list: type, ingredient, diet and text search. */
public class RecipesTest extends RecipeScreens {

    @Test
    public void recipesPageShowsFourReadableTabsSearchAndCartCount() throws Exception {
        openRecipes();
        assertEquals(activity.getString(R.string.mainmenu_recipes), activity.getActionBar().getTitle().toString());
        // The indicator's first child holds one TextView per tab, in tab order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) page().findViewById(R.id.view_pager_indicator)).getChildAt(0);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView label = (TextView) tabs.getChildAt(i);
            labels.add(label.getText().toString());
            Rect bounds = new Rect();
            // Measures the label's text with its own paint, so the check follows the font size
            // actually used.
            label.getPaint().getTextBounds(label.getText().toString(), 0, label.length(), bounds);
            // The room inside the padding must be at least the text width, or the label shows cut
            // and the message names it.
            assertTrue(label.getText() + " cut", label.getWidth() - label.getTotalPaddingLeft() - label.getTotalPaddingRight() >= bounds.width());
        }
        assertEquals(Arrays.asList("Type", "Ingredient", "Dietary", "Favourites"), labels);
        assertEquals("Search All Recipes", ((SearchView) menu().findItem(0).getActionView()).getQueryHint().toString());
        // Menu item id 2 is the cart, whose action view shows the item count; it is 0 before
        // anything is added, and tapping it opens an empty Shopping List.
        assertEquals("0", text(menu().findItem(2).getActionView(), R.id.text_count));
        click(menu().findItem(2).getActionView());
        assertEquals("Shopping List", activity.getActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, page().findViewById(R.id.view_empty).getVisibility());
    }

    @Test
    public void typeTabListsTypesUnderHeadersWithImagesAndOpensTheirRecipes() throws Exception {
        openRecipes();
        View types = tab(0);
        StickyListHeadersListView list = (StickyListHeadersListView) types.findViewById(R.id.list);
        assertEquals(Arrays.asList("Meals: Breakfast", "Meals: Soups", "Meals: Main meals", "Meals: Desserts",
                "Occasions: Lunch box", "Occasions: Entertaining"), stickyRows(list));
        // Child 1 of the wrapped list is the Soups row, the second in the order asserted above.
        ImageView image = (ImageView) list.getWrappedList().getChildAt(1).findViewById(R.id.category_image);
        Bitmap soups = BitmapFactory.decodeStream(activity.getAssets().open("recipe_images/soups.png"));
        // The category image loads in the background, so this polls until its bitmap has the same
        // pixels as the soups asset.
        until(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().sameAs(soups));
        assertEquals(View.VISIBLE, image.getVisibility());

        tapRow(types, "Meals: Soups");
        assertEquals(Arrays.asList("Chicken noodle soup", "Pumpkin soup", "Tomato and lentil soup"), titles());
    }

    @Test
    public void ingredientTabSearchesEveryGroupByIngredient() throws Exception {
        openRecipes();
        // Ingredient rows read "group: ingredient"; back returns to the recipes page so another
        // row of tab 1 can be tapped.
        tapRow(tab(1), "Vegetables: Pumpkin");
        assertEquals(Arrays.asList("Pumpkin soup", "Roast pumpkin salad"), titles());
        back();
        tapRow(tab(1), "Meat and fish: Chicken");
        assertEquals(Arrays.asList("Chicken and rice bake", "Chicken noodle soup"), titles());
    }

    @Test
    public void dietTabOpensTheRecipesSuitingAllTickedDiets() throws Exception {
        // Go before the diets have come searches with none ticked
        activity = TestHost.startAccepted();
        // Uses performClick and only idles the main looper instead of click(), so
        // TestHost.settle() does not run before Go is pressed.
        activity.findViewById(R.id.btn_recipes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Finds the diet tab's fragment by the pager's switcher tag directly, since tab() would
        // also settle.
        click(TestHost.current(activity).getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":2").getView().findViewById(R.id.btn_go));
        // With no diets ticked the search is unfiltered, and 5 matches the first page size seen in
        // the paging test.
        assertEquals(5, titles().size());
        back();

        View diets = tab(2);
        ListView rows = ((StickyListHeadersListView) diets.findViewById(R.id.list)).getWrappedList();
        // The two taps tick one diet by its checkbox and another by its row, so both ways must
        // work.
        click(rows.getChildAt(0).findViewById(R.id.check));          // Vegetarian, by its box
        click(((ViewGroup) rows.getChildAt(1)).getChildAt(0));       // Gluten free, by its row
        click(diets.findViewById(R.id.btn_go));
        // Only recipes that suit both ticked diets are listed.
        assertEquals(Arrays.asList("Pumpkin soup", "Rice pudding", "Roast pumpkin salad", "Spinach omelette"), titles());
    }

    @Test
    public void textSearchOpensTheMatchingRecipes() throws Exception {
        openRecipes();
        search("chicken soup");
        // Both words must match, since only the recipe with "chicken" and "soup" is listed.
        assertEquals(Arrays.asList("Chicken noodle soup"), titles());
    }

    @Test
    public void recipeListPagesOnDemandKeepsItsRowsOnReturnAndShowsEmptyView() throws Exception {
        openRecipes();
        search("o");
        // "o" matches 12 recipes, and the list first shows a page of 5.
        assertEquals(5, titles().size());
        View row = recipeList().getAdapter().getView(0, null, recipeList());
        assertEquals("Apple and oat crumble", text(row, R.id.text_title));
        // Prep and serves keep a trailing " - " separator; cook is the last field and has none.
        assertEquals("Prep: 15 min - ", text(row, R.id.text_prep));
        assertEquals("Serves: 6 - ", text(row, R.id.text_serves));
        assertEquals("Cook: 30 min", text(row, R.id.text_cook));
        ImageView thumbnail = (ImageView) row.findViewById(R.id.recipe_thumbnail);
        until(() -> thumbnail.getVisibility() == View.VISIBLE && thumbnail.getDrawable() != null);

        View more = page().findViewById(R.id.layout_loadmore);
        assertEquals(View.VISIBLE, more.getVisibility());
        click(page().findViewById(R.id.btn_loadmore));
        // Each load-more adds a page: 5, then 10, then the last 2 for 12.
        assertEquals(10, titles().size());
        assertEquals(View.VISIBLE, more.getVisibility());
        click(page().findViewById(R.id.btn_loadmore));
        List<String> all = titles();
        assertEquals(12, all.size());
        // Checks that paging added no row twice.
        assertEquals(12, all.stream().distinct().count());
        // The footer hides once the last page is in.
        assertEquals(View.GONE, more.getVisibility());
        // Position 12 is the footer, since titles() stops before it.
        assertFalse(recipeList().getAdapter().isEnabled(all.size()));   // the footer takes no tap

        click(menu().findItem(2).getActionView());                  // the cart, and back
        assertNotNull(page().findViewById(R.id.btn_clearall));
        back();
        // Coming back from the cart, the list shows the same first five rows in the same order.
        assertEquals(all.subList(0, 5), titles());
        recipeList().performItemClick(null, 0, 0);                   // a recipe, and back
        TestHost.settle();
        back();
        // Coming back from a recipe gives the same first five rows.
        assertEquals(all.subList(0, 5), titles());

        back();
        search("zzz");
        assertTrue(titles().isEmpty());
        // A query with no match leaves the list empty and shows the no-results view.
        assertEquals(View.VISIBLE, page().findViewById(R.id.no_results).getVisibility());
    }
}
