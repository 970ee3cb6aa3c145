/*
 * Turns a list of alert results into a sticky-header list. Each result that has at least one entry
 * becomes a section named after the result, and each of its entries becomes an AlertListItem in
 * that section. Rows are inflated once with an AlertViewHolder stored as the view tag, then
 * rebound for each position. Tapping a row opens HealthInfoFragment with that item's title, value
 * and alert type.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.model.AlertResult;
import au.gov.belleren.betterhealth.android.model.AlertResultItem;
import au.gov.belleren.betterhealth.android.ui.alerts.HealthInfoFragment;
import au.gov.belleren.betterhealth.android.ui.base.BasePageFragment;

import java.util.List;

public class AlertListAdapter extends StickyHeaderAdapter<AlertListItem> {

    public AlertListAdapter(Context context, List<AlertResult> results) {
        super(context, 0);

        for (AlertResult result : results) {
            // A result with empty contents adds nothing, so no empty section header appears;
            // contents must be non-null, because size() is called on it.
            if (result.contents.size() > 0) {
                String section = result.name;
                for (AlertResultItem item : result.contents) {
                    AlertListItem newItem = createItem(item, section);
                    add(newItem);
                }
            }
        }
    }

    private AlertListItem createItem(AlertResultItem item, String section) {
        return new AlertListItem(item.name, item.subtitle, section, item.value);
    }

    // ================================================
    // View generation
    // ================================================

    @Override
    public View createView(LayoutInflater inflater, int position, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_alert, parent, false);
        // bindView casts this tag back, so it can only bind views made here.
        view.setTag(new AlertViewHolder(view));
        return view;
    }

    @Override
    public void bindView(Context context, View view, int position) {
        AlertViewHolder holder = (AlertViewHolder) view.getTag();
        holder.bind(getItem(position));
    }

    public void openDetail(BasePageFragment owner, int position) {
        AlertListItem item = getItem(position);
        owner.openFragment(HealthInfoFragment.class,
                HealthInfoFragment.newTypedInstance(item.title, item.value, item.alertType));
    }

}
