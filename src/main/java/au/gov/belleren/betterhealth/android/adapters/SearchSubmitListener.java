/*
 * Receives the bundle produced when a search is submitted.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.os.Bundle;

public interface SearchSubmitListener {
	public void onSearchSubmitted(Bundle keyData);
}
