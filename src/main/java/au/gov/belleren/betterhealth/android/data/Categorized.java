/*
 * Lets a type report its category as a string.
 */
package au.gov.belleren.betterhealth.android.data;

public interface Categorized {
    String getCategory();
}
