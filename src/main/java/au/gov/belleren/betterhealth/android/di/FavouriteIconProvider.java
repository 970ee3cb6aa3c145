/*
 * Supplies the drawable resource id for an item's favourite icon, given the item's id.
 */
package au.gov.belleren.betterhealth.android.di;

public interface FavouriteIconProvider {

    int getFavouriteResource(String id);
}
