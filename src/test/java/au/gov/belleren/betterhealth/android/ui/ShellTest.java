/*
 * Drives the app shell under Robolectric: it starts MainActivity through TestHost, taps drawer
 * rows, toolbar buttons, dashboard buttons and search suggestions, and asserts which fragment
 * TestHost.current reports afterwards. The static helpers at the end are also called from the
 * section and alert tests. The navigating helpers settle before returning, so callers can assert
 * at once. The network test builds the activity with the content server stopped, then restarts the
 * server to show that a retry fills the dashboard and that the stored configuration serves a later
 * offline start.
 */
package au.gov.belleren.betterhealth.android.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.TestHost;
import au.gov.belleren.betterhealth.android.menu.NavDrawerItem;
import au.gov.belleren.betterhealth.android.ui.activity.MainActivity;
import au.gov.belleren.betterhealth.android.ui.base.ArticleFragment;
import au.gov.belleren.betterhealth.android.ui.dialogs.TermsDialog;
import au.gov.belleren.betterhealth.android.ui.fragments.mainmenu.HealthConditionsFragment;
import au.gov.belleren.betterhealth.android.ui.healthyliving.HealthyLivingFragment;
import au.gov.belleren.betterhealth.android.ui.helpadvice.HelpAdviceFragment;
import au.gov.belleren.betterhealth.android.ui.helpadvice.HelpAdviceListFragment;
import au.gov.belleren.betterhealth.android.ui.mainmenu.DashboardFragment;
import au.gov.belleren.betterhealth.android.ui.mainmenu.WebViewFragment;
import au.gov.belleren.betterhealth.android.ui.mainmenu.relationships.RelationshipsFragment;
import au.gov.belleren.betterhealth.android.ui.mainmenu.treatments.TreatmentsFragment;
import au.gov.belleren.betterhealth.android.ui.recipes.RecipesFragment;
import au.gov.belleren.betterhealth.android.ui.recipes.detail.RecipeDetailFragment;
import au.gov.belleren.betterhealth.android.ui.services.ServiceTypesFragment;

/** Terms gate, drawer, dashboard, dashboard search and the network error dialog. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Test
    public void termsShownOnEveryStartUntilAcceptedThenNoMore() throws Exception {
        // First start: the terms dialog is the latest dialog and is cancelled, not accepted, so no
        // acceptance is recorded.
        TestHost.startApp();
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        terms.cancel();
        TestHost.settle();

        // The second start must show a new terms dialog, because cancelling did not count as
        // acceptance.
        MainActivity second = TestHost.startApp();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(terms, again);
        assertTrue(again.isShowing());
        // Pressing the positive button is what records acceptance.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle();
        assertTrue(TermsDialog.isAccepted(second));

        // After acceptance a third start opens no dialog, so the latest dialog is still the one
        // from the second start.
        TestHost.startApp();
        assertSame(again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void drawerOpensEachPageMarksItAndShowsToggleOrUpArrow() throws Exception {
        MainActivity activity = TestHost.startAccepted();
        ListView drawer = (ListView) activity.findViewById(R.id.list_drawer);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        String open = activity.getString(R.string.ab_drawer_open);
        // Position 0 is skipped, here and in drawerTo, and divider rows have no page to open.
        for (int position = 1; position < drawer.getCount(); position++) {
            NavDrawerItem item = (NavDrawerItem) drawer.getItemAtPosition(position);
            if (item.isDivider()) {
                continue;
            }
            // The drawer is opened through the toolbar's home button before each tap; it must be
            // visible then and gone once the page opens.
            home(toolbar);
            assertEquals(View.VISIBLE, drawer.getVisibility());
            drawerTo(activity, item.getTargetClass());
            assertEquals(View.GONE, drawer.getVisibility());
            // Exactly one entry, the one just tapped, is marked selected.
            for (int other = 1; other < drawer.getCount(); other++) {
                assertEquals(other == position, ((NavDrawerItem) drawer.getItemAtPosition(other)).isSelected());
            }
            // On a top-level page the navigation icon is a ShapeDrawable with the open
            // description; this is how the test tells the drawer toggle from the up arrow.
            assertTrue(toolbar.getNavigationIcon() instanceof ShapeDrawable);
            assertEquals(open, toolbar.getNavigationContentDescription());
        }

        // Row 1 of the help list opens a detail page, one level below the drawer pages.
        drawerTo(activity, HelpAdviceListFragment.class);
        ((ListView) activity.findViewById(R.id.list)).performItemClick(null, 1, 0);
        TestHost.settle();
        assertEquals(HelpAdviceFragment.class, TestHost.current(activity).getClass());
        // On the detail page the icon is no longer a ShapeDrawable and the description differs, so
        // the home button is an up arrow.
        assertFalse(toolbar.getNavigationIcon() instanceof ShapeDrawable);
        assertNotEquals(open, toolbar.getNavigationContentDescription());
        // Up returns to the list, and the toggle icon comes back.
        home(toolbar);
        assertEquals(HelpAdviceListFragment.class, TestHost.current(activity).getClass());
        assertTrue(toolbar.getNavigationIcon() instanceof ShapeDrawable);

        // Home now opens the drawer, and the description switches to the close text.
        home(toolbar);
        assertEquals(activity.getString(R.string.ab_drawer_close), toolbar.getNavigationContentDescription());
        // Back while the drawer is open only closes the drawer; the page stays.
        back(activity);
        assertEquals(View.GONE, drawer.getVisibility());
        assertEquals(HelpAdviceListFragment.class, TestHost.current(activity).getClass());
        // A second back pops the list and returns to the dashboard.
        back(activity);
        assertEquals(DashboardFragment.class, TestHost.current(activity).getClass());
    }

    @Test
    public void dashboardButtonsOpenSectionsAndCarouselRotatesAndOpensFeature() throws Exception {
        MainActivity activity = TestHost.startAccepted();
        // buttons and pages are parallel arrays: the button at index i must open the page at index
        // i.
        int[] buttons = {R.id.btn_healthconditions, R.id.btn_treatments, R.id.btn_healthyliving,
                R.id.btn_recipes, R.id.btn_relationships, R.id.btn_advice, R.id.layout_findservice};
        List<Class<?>> pages = List.of(HealthConditionsFragment.class, TreatmentsFragment.class,
                HealthyLivingFragment.class, RecipesFragment.class, RelationshipsFragment.class,
                HelpAdviceListFragment.class, ServiceTypesFragment.class);
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            TestHost.settle();
            assertEquals(pages.get(i), TestHost.current(activity).getClass());
            // Going back after each button makes the dashboard the starting point for the next
            // one.
            back(activity);
        }
        assertEquals(DashboardFragment.class, TestHost.current(activity).getClass());

        // one step every 8 s, however often the dashboard was shown (checked between steps)
        TestHost.wait(4500);
        ViewPager carousel = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(3, carousel.getAdapter().getCount());
        assertEquals(0, carousel.getCurrentItem());
        // A one-element array acts as a counter that the anonymous listener can change.
        int[] steps = {0};
        carousel.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            public void onPageSelected(int position) {
                steps[0]++;
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        // Counting starts 4.5 s in, so by 20.5 s the steps at 8 s and 16 s have fired: two
        // selections, page 0 to 1 to 2.
        TestHost.wait(16000);
        assertEquals(2, steps[0]);
        TestHost.wait(8000);
        // At 28.5 s the step at 24 s has wrapped the three-page carousel from page 2 back to 0.
        assertEquals(0, carousel.getCurrentItem());
        TestHost.wait(8000);

        // Each visible child is clicked; any child that handles the click must carry the title
        // Asthma, and afterwards the article page must hold the asthma URL in its arguments.
        for (int i = 0; i < carousel.getChildCount(); i++) {
            View page = carousel.getChildAt(i);
            if (page.getVisibility() == View.VISIBLE && page.performClick()) {
                assertEquals("Asthma", ((TextView) page.findViewById(R.id.text_title)).getText().toString());
            }
        }
        TestHost.settle();
        assertEquals(ArticleFragment.class, TestHost.current(activity).getClass());
        assertEquals("http://www.health-articles.example/articles.nsf/androidpages/asthma",
                TestHost.current(activity).getArguments().getString(WebViewFragment.EXTRA_URL));
    }

    @Test
    public void searchSuggestsArticleAndRecipeTitlesAndOpensThePick() throws Exception {
        MainActivity activity = TestHost.startAccepted();
        TestHost.wait(1000);
        SearchView search = searchView(activity);

        // A one-letter query yields an empty cursor, with no suggestions.
        assertEquals(0, type(search, "a").getCount());
        assertEquals(List.of("Asthma", "Asthma in children"), titles(type(search, "asth")));
        // A query with no match yields a single No Results row, not an empty cursor.
        assertEquals(List.of("No Results"), titles(type(search, "zzzq")));

        type(search, "asthma in");
        // The first suggestion for "asthma in" is the children's article, whose URL reaches the
        // fragment through its arguments.
        pick(search, 0);
        Fragment page = TestHost.current(activity);
        assertEquals(ArticleFragment.class, page.getClass());
        assertEquals("http://www.wellbeing-hub.example/bhcv2/bhcarticles.nsf/androidpages/childasthma",
                page.getArguments().getString(WebViewFragment.EXTRA_URL));
        TestHost.wait(100);
        back(activity);
        TestHost.wait(100);
        assertEquals(DashboardFragment.class, TestHost.current(activity).getClass());

        search = searchView(activity);
        // Recipes are searched too: one row matches, and picking it opens the recipe detail.
        assertEquals(1, type(search, "pumpkin soup").getCount());
        pick(search, 0);
        assertEquals(RecipeDetailFragment.class, TestHost.current(activity).getClass());
    }

    @Test
    public void failedRequestShowsNetworkErrorRetryFillsThePageAndTheStoredConfigServesNextTime() throws Exception {
        // a page left before its request fails shows no error over the next page
        ActivityController<MainActivity> app = offline();
        // The dashboard is taken from the framework fragment manager so the later check can
        // compare target fragments against it.
        android.app.Fragment dashboard = app.get().getFragmentManager().findFragmentById(R.id.fragment_container);
        // The test leaves the dashboard at once, before its failed request is handled; idling the
        // looper and settling then let that failure arrive.
        app.get().findViewById(R.id.btn_healthconditions).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestHost.settle();
        assertFalse(errorDialogs(app.get()).isEmpty());
        for (android.app.Fragment shown : app.get().getFragmentManager().getFragments()) {
            // Error dialogs do appear, but no shown fragment targets the dashboard that was left.
            assertNotSame(dashboard, shown.getTargetFragment());
        }
        // This activity is destroyed so the next checks run on a fresh one.
        app.destroy();

        app = offline();
        TestHost.settle();
        // Staying on the dashboard, a failed load gives exactly one error dialog and leaves the
        // carousel pager without an adapter.
        assertEquals(1, errorDialogs(app.get()).size());
        assertNull(((ViewPager) app.get().findViewById(R.id.pager)).getAdapter());

        // turned while the error shows: the dialog comes back, and its retry fills the page
        app.recreate();
        TestHost.settle();
        // The server is restarted before the retry so the retried requests can succeed.
        TestHost.startServer();
        // The recreated activity has its own error dialog again; its positive button retries.
        for (AlertDialog error : errorDialogs(app.get())) {
            error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        TestHost.settle();
        TestHost.wait(1000);
        // The retried load fills the carousel with its three pages.
        assertEquals(3, ((ViewPager) app.get().findViewById(R.id.pager)).getAdapter().getCount());

        // shown again while its requests still run, the dashboard stops loading once they come
        app = Robolectric.buildActivity(MainActivity.class).setup();
        // Pausing and resuming right after setup shows the dashboard again while its first
        // requests may still be running.
        app.pause().resume();
        TestHost.settle();
        // Once they finish, the spinner must be INVISIBLE and not left showing.
        assertEquals(View.INVISIBLE, app.get().findViewById(R.id.progress_spinner).getVisibility());

        // Offline again, the carousel still has three pages and no error dialog is added, so it
        // was filled from the configuration stored by the earlier successful load.
        MainActivity activity = startOffline();
        TestHost.wait(1000);
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("NetworkErrorDialog"));
    }

    /** Builds the app while the content server is down; nothing has run yet. */
    static ActivityController<MainActivity> offline() throws Exception {
        TestHost.startServer();
        TestHost.stopServer();
        // setup runs the activity through its start-up lifecycle but does not settle the work it
        // queues.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Starts the app while the content server is down. */
    static MainActivity startOffline() throws Exception {
        MainActivity activity = offline().get();
        // Settling lets the failed requests complete before the activity is returned.
        TestHost.settle();
        return activity;
    }

    /** The network error dialogs showing over the activity. */
    static List<AlertDialog> errorDialogs(MainActivity activity) {
        List<AlertDialog> errors = new ArrayList<>();
        // All dialogs shown during the test are scanned, but only those still showing and owned by
        // this activity are examined.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.isShowing() && dialog.getOwnerActivity() == activity
                    ? (TextView) dialog.findViewById(R.id.text_title) : null;
            // A dialog counts as a network error when its title view exists and holds the error
            // title, so the terms dialog and others are skipped.
            if (title != null && title.getText().toString().equals(activity.getString(R.string.dialog_networkerror_title))) {
                errors.add((AlertDialog) dialog);
            }
        }
        return errors;
    }

    static void back(MainActivity activity) {
        // Going through onBackPressed runs the activity's own back handling, which also closes an
        // open drawer.
        activity.onBackPressed();
        TestHost.settle();
    }

    /** Taps the toolbar's home button (drawer toggle or up arrow). */
    private static void home(Toolbar toolbar) {
        // The navigation button is the ImageButton child whose content description is the
        // toolbar's navigation description.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton && child.getContentDescription() == toolbar.getNavigationContentDescription()) {
                child.performClick();
                TestHost.settle();
                return;
            }
        }
        // Reached when no child matches, for example when the toolbar shows no navigation icon.
        fail("no home button");
    }

    /** Taps the drawer entry of the page; gives the page opened. */
    static Fragment drawerTo(MainActivity activity, Class<?> page) {
        ListView drawer = (ListView) activity.findViewById(R.id.list_drawer);
        // Entries are searched from position 1 for the first whose target class is the page; the
        // opened fragment is checked to be of that class before it is returned.
        for (int position = 1; position < drawer.getCount(); position++) {
            if (((NavDrawerItem) drawer.getItemAtPosition(position)).getTargetClass() == page) {
                drawer.performItemClick(null, position, 0);
                TestHost.settle();
                assertEquals(page, TestHost.current(activity).getClass());
                return TestHost.current(activity);
            }
        }
        throw new AssertionError("no drawer entry for " + page);
    }

    static SearchView searchView(MainActivity activity) {
        // The search item is found by its action view, not by id, and is expanded before the
        // SearchView is returned, as a user opening search would do.
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getActionView() instanceof SearchView) {
                menu.getItem(i).expandActionView();
                return (SearchView) menu.getItem(i).getActionView();
            }
        }
        throw new AssertionError("no search");
    }

    /** Types the query; gives the suggestions shown. */
    public static Cursor type(SearchView search, String query) {
        // submit is false, so only the suggestions update and no search is run.
        search.setQuery(query, false);
        TestHost.settle();
        // The cursor is read after settling, so it reflects this query.
        return search.getSuggestionsAdapter().getCursor();
    }

    /** Taps the suggestion row at the position. */
    public static void pick(SearchView search, int position) {
        ((AutoCompleteTextView) search.findViewById(search.getResources().getIdentifier("android:id/search_src_text", null, null)))
                .getOnItemClickListener().onItemClick(null, null, position, position);
        // The field's item-click listener is called directly with the position as both position
        // and id, skipping the popup; settling completes the navigation the pick starts.
        TestHost.settle();
    }

    static List<String> titles(Cursor cursor) {
        List<String> titles = new ArrayList<>();
        // Column 1 holds the title of each suggestion row; because the loop starts with
        // moveToFirst, an empty cursor gives an empty list.
        for (boolean row = cursor.moveToFirst(); row; row = cursor.moveToNext()) {
            titles.add(cursor.getString(1));
        }
        return titles;
    }
}
