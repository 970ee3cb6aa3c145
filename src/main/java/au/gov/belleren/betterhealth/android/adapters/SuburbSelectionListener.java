/*
 * Notified with the suburb the user picked from the suggestions.
 */
package au.gov.belleren.betterhealth.android.adapters;

import au.gov.belleren.betterhealth.android.model.Suburb;

public interface SuburbSelectionListener {
	public void onSuburbSelected(Suburb suburb);
}
