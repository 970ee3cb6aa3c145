/*
 * Shows the navigation drawer menu, with divider entries inflated from a separator layout and
 * other entries from an item layout. Both layouts are tagged with the same holder type.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.gov.belleren.betterhealth.android.BHApp;
import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.menu.NavDrawerItem;
import au.gov.belleren.betterhealth.android.menu.MenuItems;

/**
 * Adapter for the menu.
 *
 */
public class NavDrawerAdapter extends HolderArrayAdapter<NavDrawerItem> {

	public NavDrawerAdapter(Context context) {
		super(context, 0, MenuItems.getMenuItems());
	}

	/**
	 * Return the separator layout for dividers, item layout for everything else
	 */
	private int layoutForItem(int position) {
		NavDrawerItem item = getItem(position);
		// Dividers get the separator layout; every other entry gets the item layout.
		return (item.isDivider()) ? (R.layout.view_separator_nav_drawer) : (R.layout.view_nav_drawer_item);
	}

	static int getColor(int id) {
		// Resolves a colour through the application instance's resources, so the holder can call
		// it without a context.
		return BHApp.getInstance().getResources().getColor(id);
	}

	@Override
	public View createView(LayoutInflater inflater, int position, ViewGroup parent) {
		View view = inflater.inflate(layoutForItem(position), parent, false);
		view.setTag(new NavDrawerItemHolder(view));
		return view;
	}

	@Override
	public void bindView(Context context, View view, int position) {
		NavDrawerItemHolder holder = (NavDrawerItemHolder)view.getTag();

		NavDrawerItem item = getItem(position);
		holder.bind(item);
	}

	@Override
	public int getItemViewType(int position) {
		NavDrawerItem item = getItem(position);
		// Separate view types keep a divider view from being recycled for a menu item, since
		// createView runs only when no view is offered for reuse.
		return item.isDivider() ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

}
