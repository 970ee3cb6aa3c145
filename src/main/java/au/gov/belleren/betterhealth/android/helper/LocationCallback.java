/*
 * Receives a resolved location with suburb and postcode, or notice that none could be found.
 */
package au.gov.belleren.betterhealth.android.helper;

public interface LocationCallback
{
	void onLocationResolved(double latitude, double longitude, String suburb, String postcode);

	void onLocationUnavailable();
}
