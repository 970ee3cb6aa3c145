/*
 * Recipe tab listing ingredient categories, where each item opens a recipe search for that
 * ingredient. Every resume requests the ingredients menu and tracks the screen. The
 * RecipeMenuCategory result fills a CategoryListAdapter one group at a time, then attaches the
 * adapter and the click listener to the sticky-header list. Tapping an item that is not a header
 * and has a name opens RecipeListFragment with that item's type and its key, trimmed and
 * lower-cased. The title is kept in the arguments under KEY_TAB_TITLE for toString.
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

public class IngredientsFragment extends BaseFragment implements AdapterView.OnItemClickListener
{	
	private static final String TAG = IngredientsFragment.class.getSimpleName();
	private StickyListHeadersListView listView;
	private String title;
	
	private void loadIngredientCategories()
	{		
		// "ingredients" names both the config entry for the timestamp and the menu being
		// requested. The request also carries index 0.
		String timestamp = UiHelper.getBHCConfig().getTimestampForUpdate(null, "ingredients");
		Request request = RequestFactory.createMenuRequestWithIndex(RequestType.RecipeMenuCategory, "ingredients", timestamp, 0);
		sendRequest(request);
	}
	
	private void trackIngredientsScreen()
	{
		AnalyticsTracker.instance().trackScreen(AnalyticsTracker.formatLabel("Recipe", ContentCategory.RECIPES_INGREDIENTS));
	}
	
	/**
	 * The title is set on the field for immediate use and stored in the arguments, which onCreate
	 * reads back after re-creation.
	 */
	public static IngredientsFragment newInstance(String title)
	{
		IngredientsFragment f = new IngredientsFragment();
		f.setTitle(title);
		Bundle args = new Bundle();		
		args.putString("KEY_TAB_TITLE", title);
		f.setArguments(args);		
		return f;
	}
	
	// trimmed values joined by commas, lower-cased
	private static String joinCategories(String ... categories)
	{
		String result = "";
		for (String cat : categories)
		{
			 result += cat.trim() + ",";
		}
		// With a single key the comma is only a trailing one. For example, " Chicken " becomes
		// "Chicken," then "Chicken", which returns as "chicken".
		if (!UiHelper.isBlank(result)) result = result.substring(0, result.length()-1);
		return result.toLowerCase(Locale.US);
	}
	
	private void setTitle(String title)
	{
		this.title = title;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		title = args.getString("KEY_TAB_TITLE");
	}
	
	@Override
	public void onRequestFinished(Request request, Bundle resultData)
	{
		if (finishRequest(request))
		{
			// The type index is mapped back to the enum; other request types are ignored.
			int requestIdx = request.getRequestType();
			
			if (RequestType.fromIndex(requestIdx) == RequestType.RecipeMenuCategory)
			{
				RecipeCategories ingreds = resultData.getParcelable(RequestFactory.keyModel);
				
				CategoryListAdapter adapter = new CategoryListAdapter(getThemedContext());
				// This tab's index 1 is passed for every group, so each ingredient searches as "isi".
				for (int x =0 ; x < ingreds.categories.size(); x++)
				{
			    	adapter.setCategory(ingreds.categories.get(x), 1);
				}
				
				listView.setAdapter(adapter);					
				// The click listener is attached only once data has arrived, so no taps are
				// handled before the first result.
				listView.setOnItemClickListener(this);
			}
		}
	}
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.layout_base_data_list, container, false);
		listView = (StickyListHeadersListView) view.findViewById(R.id.list);
		return view;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index, long id)
	{
		// The item is read from the list's own adapter, the CategoryListAdapter set above. Headers
		// and items with a blank name are ignored.
		CategoryItem item = (CategoryItem)adapterView.getAdapter().getItem(index);
		
		if (!item.isHeader && !UiHelper.isBlank(item.name))
		{
			Bundle args = new Bundle();
			args.putString(RequestFactory.keyRecipeListCategory, item.type);
			// Only this item's key is passed to the joiner, so the search string holds a single
			// lower-cased value with no commas.
			args.putString(RequestFactory.keyRecipeListSearch, joinCategories(item.key));
			openFragment(RecipeListFragment.class, args);
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		setHasOptionsMenu(false);
		
		// A fresh menu request is sent on every resume, followed by the screen hit.
		loadIngredientCategories();
		
		trackIngredientsScreen();
	}
	
	@Override
	public String toString()
	{
		return title;
	}
	
}
