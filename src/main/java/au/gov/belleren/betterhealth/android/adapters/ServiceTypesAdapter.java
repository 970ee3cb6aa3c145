/*
 * Lists every service type, flattened from its categories and grouped under category headings.
 * Each item records its category's name, and the category adapter is built with the header cell
 * layout, its title view id and this adapter. setAllTypes replaces the whole list in one pass.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.data.CategoryAdapter;
import au.gov.belleren.betterhealth.android.model.HealthServiceAllTypes;
import au.gov.belleren.betterhealth.android.model.HealthServiceAllTypes.ServiceTypeCategory;
import au.gov.belleren.betterhealth.android.model.ServiceType;

public class ServiceTypesAdapter extends StickyHeaderAdapter<ServiceTypeItem> {
    private CategoryAdapter categoryAdapter = new CategoryAdapter<>(R.layout.item_list_header_cell,
            R.id.text_title, this);

    public ServiceTypesAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View createView(LayoutInflater inflater, int position, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_services_home, parent, false);
        view.setTag(new ServiceTypeHolder(view));
        return view;
    }

    @Override
    public void bindView(Context context, View view, int position) {
        ServiceTypeHolder holder = (ServiceTypeHolder)view.getTag();
        ServiceTypeItem item = getItem(position);
        holder.bind(item);
    }

    public void setAllTypes(HealthServiceAllTypes allHealthServices) {
        // A null input leaves the current list untouched. Otherwise items are added category by
        // category, keeping each category's types together and in their given order.
        if (allHealthServices != null) {
            clear();
            for (ServiceTypeCategory category : allHealthServices.services) {
                for (ServiceType serviceType : category.type) {
                    add(new ServiceTypeItem(this, serviceType.name, serviceType.key, category.name));
                }
            }
            notifyDataSetChanged();
        }
    }

}
