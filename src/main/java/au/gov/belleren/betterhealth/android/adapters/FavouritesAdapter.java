/*
 * Builds the home list of services, with the stored favourites under the favourites heading first,
 * then the popular service types, then a closing "more" entry. Favourites are loaded from stored
 * preferences when the adapter is constructed. setServiceTypes rebuilds the whole list in that
 * order, and each entry's category string is the heading it is grouped under.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.model.FavouriteHealthServices;
import au.gov.belleren.betterhealth.android.model.FavouriteHealthServices.FavouriteItem;
import au.gov.belleren.betterhealth.android.model.HealthServiceTypes;
import au.gov.belleren.betterhealth.android.model.ServiceType;

import java.util.List;
import com.prefs.store.PreferenceStore;

public class FavouritesAdapter extends StickyHeaderAdapter<FavouriteItem> {
    private HealthServiceTypes serviceTypes;
    private FavouriteHealthServices favourites;

    /**
     * Appends an entry titled with the "more" string under the given category; setServiceTypes
     * adds it even when no service types were given.
     */
    private void addMoreItem(String category) {
        String more = getContext().getResources().getString(R.string.more);
        add(new FavouriteItem("", more, null, null, category));
    }

    public FavouritesAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        // Load the stored favourites
        favourites = PreferenceStore.load(context, "FavouriteHealthServices", FavouriteHealthServices.class);
    }

    @Override
    public View createView(LayoutInflater inflater, int position, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_services_home, parent, false);
        view.setTag(new FavouriteItemHolder(view));
        return view;
    }

    public void loadFavourites() {
        List<FavouriteHealthServices.FavouriteItem> loaded = favourites.getAll();
        String heading = getContext().getString(R.string.favourites);

        // When getAll gives null, nothing is added and no change is signalled; an empty list
        // instead adds one placeholder row carrying the "no favourites" title.
        if (loaded != null) {
            if (loaded.isEmpty()) {
                String noFavouritesTitle = getContext().getString(R.string.no_favourites_title);
                add(new FavouriteItem(null, noFavouritesTitle, null, null, heading));
            } else {
                for (FavouriteItem item : loaded) {
                    // The quick-favourite flag is set on the loaded item itself, and then a copy
                    // filed under the favourites heading is what joins the list.
                    item.setQuickFavourite(true);
                    add(FavouriteItem.copyWithCategory(item, heading));
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void bindView(Context context, View view, int position) {
        FavouriteItemHolder holder = (FavouriteItemHolder)view.getTag();
        FavouriteItem item = getItem(position);
        holder.bind(item);
    }

    public void setServiceTypes(HealthServiceTypes services) {
        // Clearing first and loading favourites before the popular types keeps favourites at the
        // top each time the types are set.
        clear();
        loadFavourites();

        String category = getContext().getResources().getString(R.string.services_heading_popular);

        serviceTypes = services;
        if (serviceTypes != null) {
            for (ServiceType serviceType : serviceTypes.Services) {
                add(new FavouriteItem(serviceType.key, serviceType.name, null, null, category));
            }
        }
        addMoreItem(category);

        notifyDataSetChanged();
    }
}
