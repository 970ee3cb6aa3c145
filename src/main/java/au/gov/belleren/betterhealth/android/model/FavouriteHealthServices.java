/*
 * Keeps the user's favourite health services in memory and persists the whole object through
 * PreferenceStore under one fixed key after each add or remove. Items are identified by key: add
 * skips a key already present, has matches keys exactly, and remove matches ignoring case. The
 * favourite icon for a key comes from the same has check, so it reflects the list at call time.
 * Each item carries a category label. New items get the localized favourites string, and
 * copyWithCategory lets callers regroup an item without changing the stored one.
 */
package au.gov.belleren.betterhealth.android.model;

import android.content.Context;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.data.Categorized;
import au.gov.belleren.betterhealth.android.di.FavouriteIconProvider;

import com.prefs.store.PreferenceStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FavouriteHealthServices implements FavouriteIconProvider {

    /**
     * One saved service. getCategory returns its category label for the Categorized interface.
     */
    public static class FavouriteItem implements Categorized {
        public String key;
        public String name;
        public String street;
        public String suburb;
        public String category;
        public boolean isQuickFavourite;

        public double lat;
        public double lng;

        /**
         * Constructor to create an instance with detailed parameters
         */
        public FavouriteItem(String key, String name, String street, String suburb, String category) {
            isQuickFavourite = false;
            this.key = key;
            this.name = name;
            this.street = street;
            this.suburb = suburb;
            this.category = category;
            // Coordinates start at 0 and are set afterwards by the caller, as add does.
            this.lat = 0;
            this.lng = 0;
        }

        /**
         * Constructor to create another instance of favourite item from another favourite item
         */
        public FavouriteItem(FavouriteItem favourite) {

            // Copies every field, so changing the copy's category leaves the original intact.
            key = favourite.key;
            name = favourite.name;
            street = favourite.street;
            suburb = favourite.suburb;
            category = favourite.category;
            isQuickFavourite = favourite.isQuickFavourite;

            lat = favourite.lat;
            lng = favourite.lng;
        }

        /**
         * Copy the origin favourite item and assign new category to the copy
         */
        public static FavouriteItem copyWithCategory(FavouriteItem origin, String newCategory) {
            FavouriteItem newItem = new FavouriteItem(origin);
            newItem.category = newCategory;
            return newItem;
        }

        @Override
        public String getCategory() {
            return category;
        }

        public void setQuickFavourite(boolean isQuick) {
            isQuickFavourite = isQuick;
        }
        
    }

    /**
     * Preference key under which this whole object is saved.
     */
    public static final String DATA_FAVSERVICES = "FavouriteHealthServices";
    public List<FavouriteItem> favourites;

    public FavouriteHealthServices() {
        favourites = new ArrayList<FavouriteItem>();
    }

    public void add(Context context, String key, String name, String street, String suburb, double lat, double lng) {
        if (!has(key)) {
            // New favourites are filed under the localized favourites label, read from resources
            // at add time.
            String category = context.getResources().getString(R.string.favourites);
            FavouriteItem healthService = new FavouriteItem(key, name, street, suburb, category);
            healthService.lat = lat;
            healthService.lng = lng;

            favourites.add(healthService);

            // Saves only when something was added; a duplicate key writes nothing.
            PreferenceStore.save(context, DATA_FAVSERVICES, this);
        }
    }

    public List<FavouriteItem> getAll() {
        return favourites;
    }

    @Override
    public int getFavouriteResource(String key) {
        if (has(key)) {
            return R.drawable.ic_favourite_full;
        } else {
            return R.drawable.ic_favourite;
        }
    }

    public boolean has(String key) {
        for (FavouriteItem favourite : favourites) {
            // Exact, case-sensitive key match, unlike remove.
            if (favourite.key.equals(key))
                return true;
        }
        return false;
    }

    public void remove(Context context, String key) {
        for (Iterator<FavouriteItem> iter = favourites.iterator(); iter.hasNext(); ) {
            // Removes every item whose key matches ignoring case, and does not stop at the first
            // match.
            if (iter.next().key.equalsIgnoreCase(key))
                iter.remove();
        }

        // Saves even when nothing matched.
        PreferenceStore.save(context, DATA_FAVSERVICES, this);
    }
}
