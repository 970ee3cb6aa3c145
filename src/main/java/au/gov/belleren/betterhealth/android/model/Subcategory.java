package au.gov.belleren.betterhealth.android.model;

/**
 * Environmental health service subcategory.
 */
public class Subcategory extends DataObject
{
	/**
	 * Identifies the subcategory; name is its display text.
	 */
	public String key;
	public String name;
}
