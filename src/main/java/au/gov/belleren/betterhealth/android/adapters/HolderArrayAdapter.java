package au.gov.belleren.betterhealth.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * ArrayAdapter that splits row handling into create, called only when there is no view to recycle,
 * and bind, called on every display.
 */
public abstract class HolderArrayAdapter<T> extends ArrayAdapter<T> {

	public HolderArrayAdapter(Context context, int resource) {
		super(context, resource);
	}

	public HolderArrayAdapter(Context context, int resource, List<T> objects) {
		super(context, resource, objects);
	}

	public HolderArrayAdapter(Context context, int resource, T[] objects) {
		super(context, resource, objects);
	}

	/**
	 * Creates a view to display an item in the list.
	 * @param inflater a layout inflater
	 * @param position the position of the item within the list
	 * @param parent the parent view (either ListView or GridView)
	 * @return a view displaying the item
	 */
	public abstract View createView(LayoutInflater inflater, int position, ViewGroup parent);

	/**
	 * Binds the item to the view.
	 * @param context the context
	 * @param view the row view
	 * @param position the position of the item within the list
	 */
	public abstract void bindView(Context context, View view, int position);

	/**
	 * Creates a view to display an item in the list.
	 * @param inflater a layout inflater
	 * @param position the position of the item within the list
	 * @param parent the parent view (either ListView or GridView)
	 * @return a view displaying the item
	 */
	public View createDropDownView(LayoutInflater inflater, int position, ViewGroup parent) {
		// Drop-down support is opt-in, so subclasses used as spinners must override both drop-down
		// methods.
		throw new UnsupportedOperationException("override this method in your subclass");
	}

	/**
	 * Binds the item to the view.
	 * @param context the context
	 * @param view the row view
	 * @param position the position of the item within the list
	 */
	public void bindDropDownView(Context context, View view, int position) {
		throw new UnsupportedOperationException("override this method in your subclass");
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (null == view) {
			view = createDropDownView(LayoutInflater.from(getContext()), position, parent);
		}

		bindDropDownView(getContext(), view, position);

		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (null == view) {
			// A new view is inflated only when there is none to reuse, and the view is bound on
			// every call either way.
			view = createView(LayoutInflater.from(getContext()), position, parent);
		}

		bindView(getContext(), view, position);

		return view;
	}

}
