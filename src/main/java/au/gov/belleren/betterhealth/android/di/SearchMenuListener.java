package au.gov.belleren.betterhealth.android.di;

import android.support.v7.widget.bc;
import android.support.v7.widget.bd;

/**
 * Combines the two support widget listener types into one interface.
 */
public interface SearchMenuListener extends bc, bd {
}
