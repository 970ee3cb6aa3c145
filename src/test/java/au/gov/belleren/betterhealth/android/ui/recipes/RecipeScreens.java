package au.gov.belleren.betterhealth.android.ui.recipes;

import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.TestHost;
import au.gov.belleren.betterhealth.android.model.Recipes;
import au.gov.belleren.betterhealth.android.ui.activity.MainActivity;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Opens the recipe screens as a user does and reads what they show; the recipe tests extend it. */
@RunWith(RobolectricTestRunner.class)
abstract class RecipeScreens {

    MainActivity activity;

    /** Starts the app, accepts the terms and taps the dashboard's recipes button. */
    void openRecipes() throws Exception {
        activity = TestHost.startAccepted();
        click(activity.findViewById(R.id.btn_recipes));
    }

    void click(View view) {
        view.performClick();
        TestHost.settle();
    }

    void back() {
        activity.onBackPressed();
        TestHost.settle();
    }

    Menu menu() {
        // Items are found by id, and the same id means different things on different pages. For
        // example, 0 is search on the recipes page and dashboard but the star on a recipe.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    View page() {
        return TestHost.current(activity).getView();
    }

    /** The page of tab i of the current tabbed page. */
    View tab(int i) {
        ((ViewPager) page().findViewById(R.id.view_pager)).setCurrentItem(i);
        TestHost.settle();
        // Pager pages are found by the tag FragmentPagerAdapter gives them,
        // "android:switcher:<pager id>:<position>". Only created pages have one, so the pager is
        // moved to i and settled first.
        return TestHost.current(activity).getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i).getView();
    }

    /** Lets background work (image loads) finish, for at most 5 s. */
    static void until(BooleanSupplier done) {
        // This polls every 100 ms until done or 5000 ms have passed. The assert then checks once
        // more, so a condition that never comes true fails the test.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            TestHost.wait(100);
        }
        assertTrue(done.getAsBoolean());
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** "header: title" for each row of a sticky list. */
    static List<String> stickyRows(StickyListHeadersListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is paired with its header's title, e.g. "Meals: Soups".
            rows.add(text(list.getAdapter().getHeaderView(i, null, list.getWrappedList()), R.id.text_title) + ": "
                    + text(list.getAdapter().getView(i, null, list.getWrappedList()), R.id.text_title));
        }
        return rows;
    }

    void tapRow(View tabPage, String row) {
        StickyListHeadersListView list = (StickyListHeadersListView) tabPage.findViewById(R.id.list);
        // The row's index in stickyRows is clicked on the wrapped list. A row that is not there
        // gives -1.
        list.getWrappedList().performItemClick(null, stickyRows(list).indexOf(row), 0);
        TestHost.settle();
    }

    ListView recipeList() {
        return (ListView) page().findViewById(R.id.list);
    }

    /** The titles the current recipe list holds. */
    List<String> titles() {
        List<String> titles = new ArrayList<>();
        ListView list = recipeList();
        // The load-more footer is left out. Counting starts at 0, so the list is taken to have no
        // header rows.
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            titles.add(((Recipes.RecipeBrief) list.getItemAtPosition(i)).title);
        }
        return titles;
    }

    void search(String query) {
        ((SearchView) menu().findItem(0).getActionView()).setQuery(query, true);
        TestHost.settle();
    }

    /** From the recipes page: the type tab's row, then the recipe of that title in its list. */
    void openRecipe(String typeRow, String title) {
        tapRow(tab(0), typeRow);
        // The title must be among the rows already loaded; otherwise indexOf gives -1.
        recipeList().performItemClick(null, titles().indexOf(title), 0);
        TestHost.settle();
    }

    /** The items of a list, past its headers. */
    static List<String> items(ListView list) {
        List<String> items = new ArrayList<>();
        // Only data items are read, skipping header and footer rows. Each item is read through
        // String.valueOf.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            items.add(String.valueOf(list.getItemAtPosition(i)));
        }
        return items;
    }
}
