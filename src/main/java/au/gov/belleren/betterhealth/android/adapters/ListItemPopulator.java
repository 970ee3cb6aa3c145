package au.gov.belleren.betterhealth.android.adapters;

/**
 * Provides access to fact sheet items for population into an adapter.
 */
public interface ListItemPopulator {

    /**
     * Implementations add items to the adapter they are given and do not notify it.
     */
    void populate(FactSheetListAdapter adapter);

}
