/*
 * Recipe tab listing the user's favourite recipes, read from UiHelper's local store rather than
 * requested from the network. On each resume it builds a new RecipeListAdapter over that list,
 * sets the empty-state texts and empty view, attaches the click listener and tracks the screen.
 * Tapping a recipe with a non-blank key opens RecipeDetailFragment with arguments built from that
 * brief. toString returns the tab title kept in the arguments under KEY_TAB_TITLE.
 */
package au.gov.belleren.betterhealth.android.ui.recipes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.adapters.RecipeListAdapter;
import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;
import au.gov.belleren.betterhealth.android.analytics.ContentCategory;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.Recipes;
import au.gov.belleren.betterhealth.android.ui.base.BasePageFragment;
import au.gov.belleren.betterhealth.android.ui.recipes.detail.RecipeDetailFragment;

import java.util.List;

public class FavouriteRecipesFragment extends BasePageFragment implements AdapterView.OnItemClickListener
{	
	private static final String TAG = FavouriteRecipesFragment.class.getSimpleName();
	/**
	 * The inflated root is kept so onResume can set the no-favourites texts and find the empty
	 * view after createView has returned.
	 */
	private View view;
	private RecipeListAdapter adapter;
	private ListView listView;
	private String title;
	
	private void trackFavourites()
	{
		AnalyticsTracker.instance().trackScreen(AnalyticsTracker.formatLabel("Recipe", ContentCategory.RECIPES_FAVOURITES));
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
		// The title is read back from the arguments that newInstance set, so it survives the
		// fragment being re-created.
		title = args.getString("KEY_TAB_TITLE");
	}
	
	public static FavouriteRecipesFragment newInstance(String title)
	{
		FavouriteRecipesFragment f = new FavouriteRecipesFragment();
    	f.setTitle(title);
		Bundle args = new Bundle();
		args.putString("KEY_TAB_TITLE", title);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.view_recipe_home_favourites, container, false);
		listView = (ListView) view.findViewById(R.id.list);
		return view;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		Recipes.RecipeBrief recipe = adapter.getItem(position);
		
		// Nothing opens for a null item or a brief with a blank key.
		if (recipe != null && !UiHelper.isBlank(recipe.key))
		{
			Bundle args = RecipeDetailFragment.newArguments(recipe);
			openFragment(RecipeDetailFragment.class, args);
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// The options menu stays off, as in the other recipe tabs.
		setHasOptionsMenu(false);
		// The list and adapter are rebuilt on each onResume, so favourites added elsewhere show when
		// the tab returns.
		List<Recipes.RecipeBrief> list = UiHelper.getFavouriteRecipes().getList();
		
		adapter = new RecipeListAdapter(getActivity(), list);
				
		UiHelper.setTextById(view, R.string.no_favourites_title, R.id.no_results_title_text);
		UiHelper.setTextById(view, R.string.no_favourites_content, R.id.no_results_content_text);
		listView.setAdapter(adapter);
		// The list shows this empty view, with the no-favourites texts, whenever the stored list
		// has no entries.
		listView.setEmptyView(view.findViewById(R.id.no_results)); 
		// The listener is attached after the new adapter, so onItemClick reads from the adapter
		// that was just built.
		listView.setOnItemClickListener(this);
		trackFavourites();
	}
	
	@Override
	public String toString()
	{
		return title;
	}
	
}
