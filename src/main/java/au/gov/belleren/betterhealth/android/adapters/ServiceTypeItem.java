/*
 * Holds one service type row's name, key and category; getCategory returns the category name given
 * at construction.
 */
package au.gov.belleren.betterhealth.android.adapters;

import au.gov.belleren.betterhealth.android.data.Categorized;

public class ServiceTypeItem implements Categorized {
	final ServiceTypesAdapter owner;
	public String name;
	public String key;
	public String category;

	public ServiceTypeItem(ServiceTypesAdapter adapter, String name, String key, String category) {
		this.owner = adapter;
		this.name = name;
		this.key = key;
		this.category = category;
	}

	@Override
	public String getCategory() {
		return this.category;
	}

}
