/*
 * Caches the title text view of a help contact row so each bind only sets the contact's name.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;

/**
 * Base class for expandable list adapters.
 */
public abstract class ExpandableAdapterBase implements ExpandableListAdapter {
	/**
	 * Holds the list's registered observers; registerDataSetObserver and unregisterDataSetObserver
	 * add and remove them, and notifyDataChanged is what triggers them.
	 */
	private DataSetObservable observable = new DataSetObservable();
	private Context context;

	public ExpandableAdapterBase(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	protected abstract View createChildView(LayoutInflater inflater, int groupPosition, int childPosition, boolean isLastChild, ViewGroup parent);

	protected abstract View createGroupView(LayoutInflater inflater, int groupPosition, boolean isExpanded, ViewGroup parent);

	protected abstract void bindChildView(Context context, View view, int groupPosition, int childPosition, boolean isLastChild, ViewGroup parent);

	protected abstract void bindGroupView(Context context, View view, int groupPosition, boolean isExpanded);

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	public void notifyDataChanged() {
		observable.notifyChanged();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View view = convertView;

		// A recycled view already has the right structure, so creation is skipped and only the
		// binding below runs.
		if (null == convertView) {
			view = createChildView(LayoutInflater.from(getContext()), groupPosition, childPosition, isLastChild, parent);
		}

		bindChildView(getContext(), view, groupPosition, childPosition, isLastChild, parent);

		return view;
	}

	@Override
	public long getCombinedChildId(long groupId, long childId) {
		// Shifts the group id into the high bits and keeps only the low 8 bits of the child id;
		// for group 2 and child 3 the result is (2 << 16) | 3 = 131075.
		return (groupId << 16) | (childId & 0xff);
	}

	@Override
	public long getCombinedGroupId(long groupId) {
		return groupId;
	}

	@Override
	public long getGroupId(int position) {
		return position;
	}

	@Override
	public View getGroupView(int position, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = convertView;

		if (null == convertView) {
			// As with child rows, a group row is created only when none is offered for reuse.
			view = createGroupView(LayoutInflater.from(getContext()), position, isExpanded, parent);
		}

		bindGroupView(getContext(), view, position, isExpanded);

		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

}
