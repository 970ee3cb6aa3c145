/*
 * Recipe tab for picking dietary options and searching for recipes that match them. On every
 * resume it requests the dietary category menu and tracks the screen. When a RecipeMenuCategory
 * result arrives, it builds a RecipeIngredientAdapter from the categories and puts it on the
 * sticky-header list. The Go button then opens RecipeListFragment with the selected keys and the
 * adapter's search type. The tab title is stored in the arguments under KEY_TAB_TITLE, and
 * toString returns it.
 */
package au.gov.belleren.betterhealth.android.ui.recipes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.adapters.RecipeIngredientAdapter;
import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;
import au.gov.belleren.betterhealth.android.analytics.ContentCategory;
import au.gov.belleren.betterhealth.android.data.RequestFactory;
import au.gov.belleren.betterhealth.android.data.RequestType;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.RecipeCategories;
import au.gov.belleren.betterhealth.android.ui.base.BaseFragment;

import com.foxykeep.datadroid.requestmanager.Request;

import java.util.ArrayList;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class DietaryRecipesFragment extends BaseFragment implements View.OnClickListener
{
	private static final String TAG = DietaryRecipesFragment.class.getSimpleName();
	private StickyListHeadersListView listView;
	private String title;
	/**
	 * adapter stays null until the first menu result arrives; onClick checks for this.
	 */
	private RecipeIngredientAdapter adapter;
	/**
	 * Sets the title field directly for a new instance. After re-creation, the title comes back
	 * from the arguments in onCreate.
	 */
	private void setTitle(String title)
	{
		this.title = title;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// An arguments Bundle must be present; newInstance always supplies one.
		title = args.getString("KEY_TAB_TITLE");
	}
	
	private void loadDietaryCategories()
	{		
		String timestamp = UiHelper.getBHCConfig().getTimestampForUpdate(null, "dietary");
		// Index 0 is passed with the dietary menu request. Results are matched by request type in
		// onRequestFinished.
		Request request = RequestFactory.createMenuRequestWithIndex(RequestType.RecipeMenuCategory, "dietary", timestamp, 0);
		sendRequest(request);
	}
	
	private void trackDietaryScreen()
	{
		AnalyticsTracker.instance().trackScreen(AnalyticsTracker.formatLabel("Recipe", ContentCategory.RECIPES_DIETARY));
	}
	
	@Override
	public void onRequestFinished(Request request, Bundle resultData)
	{		
		if (finishRequest(request))
		{
			// The numeric request type is mapped back to the RequestType enum. Any other type of
			// finished request is ignored.
			int requestIdx = request.getRequestType();
			
			if (RequestType.fromIndex(requestIdx) == RequestType.RecipeMenuCategory)
			{
				RecipeCategories dietary = resultData.getParcelable(RequestFactory.keyModel);
				
				// Each result builds a new adapter, which replaces the previous one on the list.
				adapter = new RecipeIngredientAdapter(getThemedContext());
				for (RecipeCategories.RecipeCategory cat : dietary.categories)
				{
			    	adapter.addCategory(cat);
				}
				
				listView.setAdapter(adapter);
			}
		}
	}
	
	/**
	 * Use this factory rather than a bare constructor. onCreate reads KEY_TAB_TITLE from the
	 * arguments and would fail without them.
	 */
	public static DietaryRecipesFragment newInstance(String title)
	{
		DietaryRecipesFragment f = new DietaryRecipesFragment();
    	f.setTitle(title);
		Bundle args = new Bundle();		
		args.putString("KEY_TAB_TITLE", title);
		f.setArguments(args);		
		return f;
	}
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.view_recipe_home_dietary, container, false);
		Button go = (Button)view.findViewById(R.id.btn_go);
		go.setOnClickListener(this);
		listView = (StickyListHeadersListView) view.findViewById(R.id.list);
		return view;
	}
	
	// trimmed values joined by commas, lower-cased
	private static String joinCategories(String ... categories)
	{
		String result = "";
		for (String cat : categories)
		{
			 result += cat.trim() + ",";
		}
		// The trailing comma is cut only when the result is not blank. For example, {" Vegan",
		// "Gluten Free "} builds "Vegan,Gluten Free," then "Vegan,Gluten Free", which lower-cases
		// to "vegan,gluten free".
		if (!UiHelper.isBlank(result)) result = result.substring(0, result.length()-1);
		// Locale.US keeps lower-casing the same on every device, for example avoiding Turkish
		// dotless-i rules.
		return result.toLowerCase(Locale.US);
	}

	
	@Override
	public void onClick(View v)
	{
		Bundle args = new Bundle();
		
		// Uses the adapter from the last result. Tapping Go before any result arrives searches with
		// nothing ticked.
		ArrayList<String> selected = adapter != null ? adapter.getSelectedKeys() : new ArrayList<String>();
		// The search type comes from a static method on RecipeIngredientAdapter, not from the
		// current adapter instance.
		String type = RecipeIngredientAdapter.getSearchType();
		
		String[] ingredientsArray = new String[selected.size()];
		// The list is copied into an array sized to match so it can be passed to the varargs
		// joiner.
		ingredientsArray = selected.toArray(ingredientsArray);
		
		args.putString(RequestFactory.keyRecipeListCategory, type);
		args.putString(RequestFactory.keyRecipeListSearch, joinCategories(ingredientsArray));
		
		openFragment(RecipeListFragment.class, args);		
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Turns off the options menu that BasePageFragment enables, so the tab does not replace the
		// host's menu.
		setHasOptionsMenu(false);
		// The category request is sent again on every resume, followed by the screen hit.
		loadDietaryCategories();
		trackDietaryScreen();
	}
	
	@Override
	public String toString()
	{
		return title;
	}
}
