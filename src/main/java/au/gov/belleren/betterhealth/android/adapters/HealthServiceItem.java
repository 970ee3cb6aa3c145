package au.gov.belleren.betterhealth.android.adapters;

import com.google.android.gms.maps.model.LatLng;

/**
 * Row model for HealthServiceAdapter: one site, its location and the user's position the distance
 * is measured from.
 */
public class HealthServiceItem {
	final HealthServiceAdapter owner;
	public String siteName;
	public String street;
	public String suburb;
	public String key;
	/**
	 * The site's position; myLat and myLng hold the user's.
	 */
	public LatLng location;
	/**
	 * Plain doubles, so a later change to the user's position does not reach existing items.
	 */
	public double myLat;
	public double myLng;

	public HealthServiceItem(HealthServiceAdapter owner, String siteName, String street, String suburb,
							 String key, LatLng location, double myLat, double myLng) {
		this.owner = owner;
		this.siteName = siteName;
		this.street = street;
		this.suburb = suburb;
		this.key = key;
		this.location = location;
		this.myLat = myLat;
		this.myLng = myLng;
	}
}
