/*
 * Shows the services offered at one site as read-only rows. setServices rebuilds the items from a
 * service list, and ServiceDetailViewHolder fills each row.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.model.HealthServiceDetailWrapper.Service;

import java.util.List;

public class ServiceDetailAdapter extends HolderArrayAdapter<ServiceDetailItem> {

    private List<Service> services;

    public ServiceDetailAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View createView(LayoutInflater layoutInflater, int viewType, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.item_service_detail_list_cell, viewGroup, false);
        // The holder is stored as the view tag, so bindView can recover it from recycled rows.
        view.setTag(new ServiceDetailViewHolder(view));
        return view;
    }

    @Override
    public void bindView(Context context, View view, int position) {
        ServiceDetailViewHolder holder = (ServiceDetailViewHolder) view.getTag();
        holder.bind(getItem(position));
    }

    /**
     * Replaces all rows, and a null list leaves the adapter empty. Each item copies the service
     * type, comment and availability.
     */
    public void setServices(List<Service> services) {
        this.services = services;

        clear();

        if (this.services != null) {
            for (Service s : this.services) {
                String type = s.servicetype;
                String comment = s.servicecomment;
                String availability = s.availability;
                add(new ServiceDetailItem(type, comment, availability));
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports as disabled, so rows do not respond to taps or selection.
        return false;
    }

}
