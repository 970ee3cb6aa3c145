/*
 * Wraps an options Menu and adds the app's action bar items to it: search fields, alert and cart
 * counters, favourite, share, settings and location toggles. Each item shows as an action when
 * there is room. Fixed item ids tell the items apart: favourite 0, share 1, cart 2, map 3, list 4,
 * alerts 6, settings 7. The most recently added search view is kept so it can be collapsed later,
 * and the menu reference must stay set for any add or enable call.
 */
package au.gov.belleren.betterhealth.android.di;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.adapters.SearchSuggestionsAdapter;
import au.gov.belleren.betterhealth.android.helper.BundleCallback;
import au.gov.belleren.betterhealth.android.helper.SearchSuggestionListener;
import au.gov.belleren.betterhealth.android.helper.UiHelper;

public final class ActionBarMenu {

    /**
     * Title for the search menu item, which is added without an explicit id.
     */
    private static final CharSequence SEARCH_LABEL = "Search";
    private Menu menu;

    /**
     * Only the last added search view is kept; adding another one replaces it.
     */
    private SearchView searchView;

    public ActionBarMenu(Menu menu) {
        this.menu = menu;
    }

    /**
     * Throws IllegalStateException unless the activity is an AppCompatActivity with a support
     * action bar. Otherwise it returns that bar's themed context, for example for inflating views
     * that match the bar's theme.
     */
    public static Context getActionBarContext(Activity activity) {
        if (!(activity instanceof AppCompatActivity)) {
            throw new IllegalStateException("The activity is not an instance of AppCompatActivity");
        }

        final AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
        if (appCompatActivity.getSupportActionBar() == null) {
            throw new IllegalStateException("The activity doesn't define an ActionBar");
        }

        return appCompatActivity.getSupportActionBar().getThemedContext();
    }

    /**
     * Checks attachment, activity type and action bar in turn, throwing IllegalArgumentException
     * with a different message at the first check that fails.
     */
    private ActionBar getSupportActionBar(Fragment fragment) {
        final FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            throw new IllegalArgumentException("Fragment is not attached to activity");
        } else if (!(activity instanceof AppCompatActivity)) {
            throw new IllegalArgumentException("Fragment must be attached to AppCompatActivity, not " + activity.getClass().getCanonicalName());
        }
        ActionBar result = ((AppCompatActivity) fragment.getActivity()).getSupportActionBar();
        if (result == null) {
            throw new IllegalArgumentException("Activity must have an action bar");
        }
        return result;
    }

    /**
     * Uses the hint "Search All Recipes" and wraps the callback in SearchSuggestionListener as the
     * query listener.
     */
    public SearchView addSearchWithListener(Context context, BundleCallback bundleCallback) {
        addSearchWithHint(context, "Search All Recipes");
        searchView.setOnQueryTextListener(new SearchSuggestionListener(bundleCallback));

        return searchView;
    }

    /**
     * Creates a new SearchView and sets it as the action view of a new "Search" item.
     */
    public SearchView addSearchWithHint(Context context, String hint) {
        searchView = new SearchView(context);
        menu.add(SEARCH_LABEL)
                .setActionView(searchView)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        searchView.setQueryHint(hint);
        return searchView;
    }

    /**
     * The action view gets its own click listener, since clicks on a custom action view do not
     * reach onOptionsItemSelected. The count TextView is returned so the caller can update it.
     */
    public TextView addAlertsAction(View.OnClickListener setupAlertsListener) {
        MenuItem menuItem = menu.add(0, 6, 0, R.string.ab_alerts);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        menuItem.setActionView(R.layout.ab_alert_count);
        View view = menuItem.getActionView();
        view.setOnClickListener(setupAlertsListener);
        return (TextView) view.findViewById(R.id.text_count);
    }

    /**
     * After this, add and enableMenuItem calls need a new ActionBarMenu, because menu is null;
     * collapseSearch still works.
     */
    public void clearMenu() {
        menu = null;
    }

    /**
     * Ids that are not in the menu are ignored.
     */
    public void enableMenuItem(int itemId) {
        final MenuItem menuItem = menu.findItem(itemId);
        if (menuItem != null) {
            menuItem.setEnabled(true);
        }
    }

    public void addCartAction(Context context, View.OnClickListener setupCartlistener) {
        MenuItem cartItem = menu.add(0, 2, 0, R.string.ab_shop);
        cartItem.setIcon(R.drawable.ic_cart);
        cartItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        cartItem.setActionView(R.layout.ab_cart_count);
        View view = cartItem.getActionView();
        view.setOnClickListener(setupCartlistener);
        // The count is set once from the current shopping list size when the item is added; it
        // does not update itself afterwards.
        UiHelper.setTextByIds(view, "" + UiHelper.getShoppingList().size(), R.id.text_count);
    }

    /**
     * The adapter serves as the query listener, the suggestion listener and the suggestions source
     * at once.
     */
    public void addSearchWithSuggestions(Context context, SearchSuggestionsAdapter suggestionsAdapter) {
        addSearchWithHint(context, "Search");
        searchView.setOnQueryTextListener(suggestionsAdapter);
        searchView.setOnSuggestionListener(suggestionsAdapter);
        searchView.setSuggestionsAdapter(suggestionsAdapter);
    }

    public void setFragmentTitle(Fragment fragment) {
        ActionBar supportActionBar = getSupportActionBar(fragment);
        // The title is the fragment's toString text.
        supportActionBar.setTitle(fragment.toString());
    }

    public void addFavouriteAction(FavouriteIconProvider favouriteIconProvider, String recipeId) {
        MenuItem favouriteAction = menu.add(0, 0, 0, R.string.ab_favourite);
        // The icon comes from the provider for the given recipe id, so it reflects the favourite
        // state at the time the menu is built.
        favouriteAction.setIcon(favouriteIconProvider.getFavouriteResource(recipeId));
        favouriteAction.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    public void addShareAction() {
        menu.add(0, 1, 0, R.string.ab_share)
                .setIcon(R.drawable.ic_share)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    public MenuItem addSettingsAction() {
        MenuItem item = menu.add(0, 7, 0, R.string.ab_settings);
        item.setIcon(R.drawable.ic_settings);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return item;
    }

    /**
     * Map and list share the locations title but use ids 3 and 4 and different icons.
     */
    public MenuItem addLocationsMapAction() {
        MenuItem item = menu.add(0, 3, 0, R.string.ab_locations);
        item.setIcon(R.drawable.ic_map);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return item;
    }

    public MenuItem addLocationsListAction() {
        MenuItem item = menu.add(0, 4, 0, R.string.ab_locations);
        item.setIcon(R.drawable.ic_list);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return item;
    }

    public void collapseSearch() {
        // Does nothing if no search view has been added.
        if (searchView != null) {
            searchView.setIconified(true);
        }
    }
}
