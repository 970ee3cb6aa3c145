/*
 * Defines the hours filter choices, plus a LANGUAGE entry, whose labels are read from string
 * resources once, at enum initialisation, through the app instance; toString returns that label.
 */
package au.gov.belleren.betterhealth.android.ui.services;

import android.content.res.Resources;

import au.gov.belleren.betterhealth.android.BHApp;
import au.gov.belleren.betterhealth.android.R;

public enum HoursFilter {

    HOURS_ALL(R.string.hours_all), AFTER_HOURS(R.string.hours_after), OPEN_NOW(R.string.hours_opennow), LANGUAGE(
            R.string.language_default);

    String label;

    HoursFilter(int resourceId) {
        Resources res = BHApp.getInstance().getResources();
        label = res.getString(resourceId);
    }

    @Override
    public String toString() {
        return label;
    }
}
