/*
 * Declares an empty package-private class with no fields or methods.
 */
package au.gov.belleren.betterhealth.android.adapters;

class SearchPlaceholder {
    }
