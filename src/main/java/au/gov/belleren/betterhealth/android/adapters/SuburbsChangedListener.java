/*
 * Callback told after a suburb is removed from the alert settings.
 */
package au.gov.belleren.betterhealth.android.adapters;

public interface SuburbsChangedListener {
    void onChanged();
}
