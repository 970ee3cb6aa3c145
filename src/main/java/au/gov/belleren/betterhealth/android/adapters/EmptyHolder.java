/*
 * A holder type with no fields or methods.
 */
package au.gov.belleren.betterhealth.android.adapters;

class EmptyHolder {

}
