/*
 * Declares an empty package-private class with no members.
 */
package au.gov.belleren.betterhealth.android.helper.view;

class ViewConstants
{
}
