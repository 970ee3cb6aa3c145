/*
 * Top-level recipes page with four tabs in a fixed order: type, ingredient, diet and favourites,
 * each titled from a string resource. The action bar gets the page title, a search field and a
 * cart action, with this fragment as the listener for both. deliverBundle hides the keyboard and
 * opens RecipeListFragment with the Bundle it receives. A cart click opens ShoppingListFragment.
 * onResume sets up the tabs and then resizes them.
 */
package au.gov.belleren.betterhealth.android.ui.recipes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.di.ActionBarMenu;
import au.gov.belleren.betterhealth.android.helper.BundleCallback;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.helper.view.TabResizer;
import au.gov.belleren.betterhealth.android.ui.base.BaseTabFragment;

import com.foxykeep.datadroid.requestmanager.Request;

import java.util.ArrayList;
import java.util.List;

public class RecipesFragment extends BaseTabFragment
	implements View.OnClickListener, BundleCallback
{
	
	private static final String TAG = RecipesFragment.class.getSimpleName();
	
	@Override
	public List<Fragment> getTabFragments()
	{
		List<Fragment> fragments = new ArrayList<Fragment>();
		
		fragments.add(CategoryListFragment.newInstance(getString(R.string.tab_type)));
		fragments.add(IngredientsFragment.newInstance(getString(R.string.tab_ingredient)));
		fragments.add(DietaryRecipesFragment.newInstance(getString(R.string.tab_diet)));
		fragments.add(FavouriteRecipesFragment.newInstance(getString(R.string.tab_faves)));		  
		
		return fragments;
	}
	
	@Override
	protected void setupMenu(ActionBarMenu menu)
	{
		menu.setFragmentTitle(this);
		// This fragment is passed as the search listener, so a search arrives here through
		// deliverBundle.
		menu.addSearchWithListener(ActionBarMenu.getActionBarContext(getActivity()), this);
		menu.addCartAction(getActivity(), this);
		
	}
	@Override
	public void onRequestFinished(Request request, Bundle resultData)
	{	}
	
	@Override
	public boolean isTopLevelPage()
	{
		return true;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		setupTabs();
		// TabResizer runs after setupTabs so it acts on the tabs that were just set up.
		TabResizer.setupTabs(this);
	}
	
	@Override
	public void deliverBundle(Bundle args)
	{
		UiHelper.hideKeyboard(getActivity());
		openFragment(RecipeListFragment.class, args);
	}
	
	@Override
	public void onClick(View v)
	{
		// Each cart click navigates to a new ShoppingListFragment instance.
		navigateTo(new ShoppingListFragment());
	}
	
	@Override
	public String toString()
	{
		return getString(R.string.mainmenu_recipes);
	}
}
