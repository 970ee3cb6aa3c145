package au.gov.belleren.betterhealth.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter allows a list of generic items to be displayed by the pager, similar to
 * {@link HolderArrayAdapter}
 * 
 * @param <T> the type of the generic item type
 */
public abstract class PagerItemAdapter<T> extends android.support.v4.view.PagerAdapter {
	/**
	 * Each entry pairs an item with its currently attached view, which is null while the page is
	 * not instantiated.
	 */
	private List<PagerEntry<T>> holders;
	private Context context;

	public PagerItemAdapter(Context context) {
		this.context = context;
		holders = new ArrayList<PagerEntry<T>>();
	}

	/**
	 * Creates a view to display an item in the pager.
	 * @param inflater a layout inflater
	 * @param container the parent view of the created item view
	 * @param position the position of the item to be created
	 * @return a view displaying the item
	 */
	protected abstract View createView(LayoutInflater inflater, ViewGroup container, int position);

	/**
	 * Binds the item to the view.
	 * @param view the row view
	 * @param container the parent view of the item view
	 * @param position the position of the item within the pager
	 */
	protected abstract void bindView(View view, ViewGroup container, int position);

	/**
	 * Returns an item at a specified position
	 *
	 * @param position the position of the item
	 */
	public T getItem(int position) {
		return holders.get(position).getItem();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = LayoutInflater.from(context);

		View view = createView(inflater, container, position);
		bindView(view, container, position);

		holders.get(position).setView(view);

		container.addView(view);

		return getItem(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object item) {
		// Destroys a page by detaching its view and forgetting it.
		container.removeView(viewAt(position));
		holders.get(position).setView(null);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page's view matches when the first entry whose item equals the key holds that view, so
		// equal items would make later pages unmatched.
		for (PagerEntry<T> holder : holders) {
			if (holder.getItem().equals(object)) {
				return holder.getView().equals(view);
			}
		}
		return false;
	}

	@Override
	public int getCount() {
		return holders.size();
	}

	public View viewAt(int position) {
		return holders.get(position).getView();
	}

	/**
	 * Appends a page and notifies the pager.
	 */
	public void addItem(T item) {
		PagerEntry<T> holder = new PagerEntry<T>(item);
		holders.add(holder);
		notifyDataSetChanged();
	}

}
