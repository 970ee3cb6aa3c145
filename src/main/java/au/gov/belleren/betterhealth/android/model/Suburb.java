/*
 * Pairs a suburb name with its postcode; the no-argument constructor leaves both null.
 */
package au.gov.belleren.betterhealth.android.model;

/**
 * A suburb with its postcode.
 */
public class Suburb extends DataObject
{
	public String suburb;
	public String postcode;

	public Suburb()
	{
		suburb = null;
		postcode = null;
	}

	public Suburb(String suburb, String postcode)
	{
		this.suburb = suburb;
		this.postcode = postcode;
	}

}
