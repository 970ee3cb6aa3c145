/*
 * Pairs a pager item with its current page view, which stays null until a page is made for it.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.view.View;

class PagerEntry<T> {

	private T item;
	private View view;

	public PagerEntry(T item) {
		this.item = item;
		this.view = null;
	}

	public T getItem() {
		return item;
	}

	public void setView(View view) {
		this.view = view;
	}

	public View getView() {
		return view;
	}
}
