/*
 * Shows recipe categories in a sticky-header list and opens a recipe list for the tapped one. Each
 * onResume sends a menu request for the categories and logs the screen. When that request
 * finishes, onRequestFinished builds a fresh adapter from the returned categories and attaches it
 * with this fragment as the click listener. A tap passes the row's type and its normalised key to
 * RecipeListFragment through an arguments bundle. The tab title comes from newInstance and is read
 * back from the arguments in onCreate.
 */
package au.gov.belleren.betterhealth.android.ui.recipes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.adapters.CategoryItem;
import au.gov.belleren.betterhealth.android.adapters.CategoryListAdapter;
import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;
import au.gov.belleren.betterhealth.android.analytics.ContentCategory;
import au.gov.belleren.betterhealth.android.data.RequestFactory;
import au.gov.belleren.betterhealth.android.data.RequestType;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.RecipeCategories;
import au.gov.belleren.betterhealth.android.ui.base.BaseFragment;

import com.foxykeep.datadroid.requestmanager.Request;

import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CategoryListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = CategoryListFragment.class.getSimpleName();
    private StickyListHeadersListView categoryList;
    /**
     * Tab label that toString returns. newInstance sets it, and onCreate reloads it from the
     * arguments.
     */
    private String title;

    private void loadCategories() {
        // The config value for "type" is sent with the request, together with start index 0. The
        // reply comes back through onRequestFinished.
        String key = UiHelper.getBHCConfig().getTimestampForUpdate(null, "type");
        sendRequest(RequestFactory.createMenuRequestWithIndex(RequestType.RecipeMenuCategory, "type", key, 0));
    }

    private void trackScreen() {
        String title = AnalyticsTracker.formatLabel("Recipe", ContentCategory.RECIPES_TYPES);
        AnalyticsTracker.instance().trackScreen(title);
    }

    /**
     * The title is set directly and also stored in the arguments, so onCreate can restore it after
     * the fragment is recreated.
     */
    public static CategoryListFragment newInstance(String title) {
        CategoryListFragment fragment = new CategoryListFragment();
        fragment.setTitle(title);
        Bundle args = new Bundle();
        args.putString("KEY_TAB_TITLE", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Trims each key, joins the keys with commas and lower-cases the result with a fixed locale,
     * so the search text does not depend on the device language. Example: (" Salad", "Soup ")
     * becomes "salad,soup". Every key must be non-null, because trim is called on each one.
     */
    private static String joinKeys(String...keys) {
        String joinedKeys = "";
        for (String key : keys) {
            joinedKeys += key.trim() + ",";
        }
        // Drops the comma left after the last key.
        if (!UiHelper.isBlank(joinedKeys)) {
            joinedKeys = joinedKeys.substring(0, joinedKeys.length() - 1);
        }
        return joinedKeys.toLowerCase(Locale.US);
    }

    private void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments, so the fragment must be built through newInstance.
        this.title = getArguments().getString("KEY_TAB_TITLE");
    }

    @Override
    public void onRequestFinished(Request request, Bundle data) {
        // Only finished requests of the category type are handled here. Any other reply is
        // ignored.
        if (finishRequest(request)
                && RequestType.fromIndex(request.getRequestType()) == RequestType.RecipeMenuCategory) {
            RecipeCategories categories = data.getParcelable(RequestFactory.keyModel);
            // A new adapter is built on each reply. Because onResume asks again every time, the
            // list is rebuilt whenever the fragment resumes.
            CategoryListAdapter adapter = new CategoryListAdapter(getContext());
            for (RecipeCategories.RecipeCategory category : categories.categories) {
                adapter.setCategory(category, 0);
            }
            categoryList.setAdapter(adapter);
            categoryList.setOnItemClickListener(this);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_base_data_list, container, false);
        categoryList = (StickyListHeadersListView) contentView.findViewById(R.id.list);
        return contentView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CategoryItem viewItem = (CategoryItem) parent.getAdapter().getItem(position);
        // Header rows and rows without a name do nothing.
        if (!viewItem.isHeader && !UiHelper.isBlank(viewItem.name)) {
            Bundle args = new Bundle();
            // RecipeListFragment reads both values in its onResume and sends them with its page
            // requests.
            args.putString(RequestFactory.keyRecipeListCategory, viewItem.type);
            args.putString(RequestFactory.keyRecipeListSearch, joinKeys(viewItem.key));
            openFragment(RecipeListFragment.class, args);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // setHasOptionsMenu(false) is a base-class call made before loading begins.
        setHasOptionsMenu(false);
        loadCategories();
        trackScreen();
    }

    @Override
    public String toString() {
        return title;
    }

}
