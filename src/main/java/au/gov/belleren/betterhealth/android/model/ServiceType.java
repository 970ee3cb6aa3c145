package au.gov.belleren.betterhealth.android.model;

/**
 * Environmental health service type.
 */
public class ServiceType extends DataObject
{
	/**
	 * Identifies the service type; name is its display text.
	 */
	public String key;
	public String name;
}
