/*
 * Base for sectioned lists of Categorized items. It adds sticky section headers by handing header
 * ids and header views to a CategoryAdapter, which is built over this same adapter with a shared
 * header layout and that layout's title view id.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.data.Categorized;
import au.gov.belleren.betterhealth.android.data.CategoryAdapter;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public abstract class StickyHeaderAdapter<T extends Categorized> extends HolderArrayAdapter<T>
        implements StickyListHeadersAdapter {

    private static final String logTag = StickyHeaderAdapter.class.getSimpleName();
    private CategoryAdapter headerHelper;

    public StickyHeaderAdapter(Context context, int resId) {
        super(context, resId);
        headerHelper = new CategoryAdapter<>(R.layout.item_list_header_cell, R.id.text_title, this);
    }

    // ================================================
    // Sticky headers
    // ================================================

    @Override
    public final long getHeaderId(int position) {
        // Both header methods are final, so every subclass gets its headers from the helper built
        // in the constructor.
        return headerHelper.getItemId(position);
    }

    @Override
    public final View getHeaderView(int position, View convertView, ViewGroup parent) {
        return headerHelper.getView(position, convertView, parent);
    }

}
