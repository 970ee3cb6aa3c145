/*
 * Checks, through the recipe screens, that ingredients ticked on a recipe's second tab, or all of
 * them, go into the shopping list, and that menu item 2 shows the count and opens the list. It
 * also checks that the list strikes ticked items, clears them and shares the rest. The helpers
 * read visible rows as strings, with "~" before struck-through text, so one list comparison checks
 * both words and state.
 */
package au.gov.belleren.betterhealth.android.ui.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.TestHost;
import au.gov.belleren.betterhealth.android.helper.UiHelper;

/** The recipe's Ingredients tab and the shopping list it fills. */
public class ShoppingListTest extends RecipeScreens {

    /**
     * The row is an index among the list's children on screen, so it equals the adapter position
     * only while the list is scrolled to its top; settle lets the click take effect before the
     * next read.
     */
    void tick(ListView ingredients, int row) {
        ingredients.performItemClick(ingredients.getChildAt(row), row, 0);
        TestHost.settle();
    }

    /**
     * Reads the R.id.check box inside the row's view, with the same on-screen index rule as tick.
     */
    boolean ticked(ListView ingredients, int row) {
        return ((CheckBox) ingredients.getChildAt(row).findViewById(R.id.check)).isChecked();
    }

    void addAll(String recipe) {
        // Opens the recipe by its index in titles(), adds all its ingredients from tab 1 and goes
        // back, so two calls in a row add two recipes, as the second test does.
        recipeList().performItemClick(null, titles().indexOf(recipe), 0);
        TestHost.settle();
        click(tab(1).findViewById(R.id.btn_addall));
        back();
    }

    ExpandableListView shoppingList() {
        return (ExpandableListView) page().findViewById(R.id.list);
    }

    /** The rows shown, a struck-through item marked with "~". */
    List<String> shown() {
        List<String> rows = new ArrayList<>();
        ExpandableListView list = shoppingList();
        // Only child views that exist are read: group titles and item rows both count, but rows
        // scrolled out of view do not.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.text_title);
            boolean struck = (title.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0;
            rows.add((struck ? "~" : "") + title.getText());
        }
        return rows;
    }

    /**
     * Matches the exact shown string, so a struck item is found only with its "~" prefix, and text
     * that isn't shown gives -1.
     */
    int row(String text) {
        return shown().indexOf(text);
    }

    @Test
    public void ingredientsTabAddsTheTickedOrAllIngredientsAndTheCartCountsThem() throws Exception {
        openRecipes();
        openRecipe("Meals: Soups", "Pumpkin soup");
        ListView ingredients = (ListView) tab(1).findViewById(R.id.list);
        assertEquals(Arrays.asList("1 kg pumpkin, peeled and diced", "1 litre vegetable stock"), items(ingredients));
        tick(ingredients, 1);
        assertTrue(ticked(ingredients, 1));
        click(tab(1).findViewById(R.id.btn_addselected));
        // Adding the selection clears its ticks; the list then holds the recipe title, the one
        // ticked item and a blank line.
        assertFalse(ticked(ingredients, 1));
        assertEquals("Pumpkin soup\n1 litre vegetable stock\n\n", UiHelper.getShoppingList().toString());
        back();

        addAll("Chicken noodle soup");
        // The count is 3: one item from the pumpkin soup plus two from the chicken noodle soup,
        // with the group titles left out.
        assertEquals("3", text(menu().findItem(2).getActionView(), R.id.text_count));
        click(menu().findItem(2).getActionView());
        assertEquals("Shopping List", activity.getActionBar().getTitle().toString());
        assertEquals(Arrays.asList("Pumpkin soup", "1 litre vegetable stock",
                "Chicken noodle soup", "300 g chicken breast, sliced", "100 g rice noodles"), shown());
    }

    @Test
    public void shoppingListStrikesTickedItemsClearsThemForGoodAndSharesTheRest() throws Exception {
        openRecipes();
        tapRow(tab(0), "Meals: Soups");
        addAll("Pumpkin soup");
        addAll("Chicken noodle soup");
        click(menu().findItem(2).getActionView());
        // Both groups must be expanded, or their items would have no child views for shown() and
        // row() to read.
        assertTrue(shoppingList().isGroupExpanded(0) && shoppingList().isGroupExpanded(1));

        // Rows are looked up while their text is not yet struck; one item is struck by tapping its
        // row and the other by its check box.
        int pumpkin = row("1 kg pumpkin, peeled and diced");
        shoppingList().performItemClick(shoppingList().getChildAt(pumpkin), pumpkin, 0);   // a tap on the row
        TestHost.settle();
        click(shoppingList().getChildAt(row("300 g chicken breast, sliced")).findViewById(R.id.check));
        assertEquals(Arrays.asList("Pumpkin soup", "~1 kg pumpkin, peeled and diced", "1 litre vegetable stock",
                "Chicken noodle soup", "~300 g chicken breast, sliced", "100 g rice noodles"), shown());

        click(page().findViewById(R.id.btn_clearselected));
        List<String> left = Arrays.asList("Pumpkin soup", "1 litre vegetable stock", "Chicken noodle soup", "100 g rice noodles");
        assertEquals(left, shown());
        // Leaving and reopening the list shows the same rows, so the cleared items are gone from
        // the list itself and not just hidden.
        back();
        click(menu().findItem(2).getActionView());
        assertEquals(left, shown());

        menu().performIdentifierAction(1, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text separates recipes with a blank line and, unlike toString above, has no
        // trailing newlines.
        assertEquals("Pumpkin soup\n1 litre vegetable stock\n\nChicken noodle soup\n100 g rice noodles", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Shopping List", send.getStringExtra(Intent.EXTRA_SUBJECT));

        click(page().findViewById(R.id.btn_clearall));
        assertEquals(View.VISIBLE, page().findViewById(R.id.view_empty).getVisibility());
        assertEquals(0, UiHelper.getShoppingList().size());
    }
}
