/*
 * Reports whether something is currently enabled.
 */
package au.gov.belleren.betterhealth.android.helper;

public interface Enableable
{
	boolean isEnabled();
}
