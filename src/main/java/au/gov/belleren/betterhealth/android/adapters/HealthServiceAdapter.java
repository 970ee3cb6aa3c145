/*
 * Shows health service sites in a list. Each site becomes a HealthServiceItem that also carries
 * the user's coordinates, so each row can show its distance. setSites replaces the whole list and
 * refreshes it, and HealthServiceViewHolder handles the display of each row.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.model.HealthService;
import au.gov.belleren.betterhealth.android.model.HealthServices;

import com.google.android.gms.maps.model.LatLng;

public class HealthServiceAdapter extends HolderArrayAdapter<HealthServiceItem> {

	private HealthServices services;

	public HealthServiceAdapter(Context context, int resource) {
		super(context, resource);
	}

	/**
	 * Copies the name, street, suburb and id from the site and wraps its lat and lng in a LatLng;
	 * the user's position is stored in every item.
	 */
	private HealthServiceItem createItem(HealthService s, double myLat, double myLng) {
		return
		new HealthServiceItem(
			this,
			s.sitename,
			s.street,
			s.suburb,
			s.siteid,
			new LatLng(s.lat, s.lng),
			myLat,
			myLng
		);
	}

	@Override
	public View createView(LayoutInflater layoutInflater, int viewType, ViewGroup viewGroup) {
		View view = layoutInflater.inflate(R.layout.item_service_list_cell, viewGroup, false);
		view.setTag( new HealthServiceViewHolder(this, view));
		return view;
	}

	@Override
	public void bindView(Context context, View view, int position) {
		HealthServiceViewHolder holder = (HealthServiceViewHolder) view.getTag();
		holder.bind( getItem(position), position );
	}

	@Override
	public long getItemId(int pos) {
		// Every row reports the same id, 0.
		return 0;
	}

	public void setSites(HealthServices services,
						double myLat,
						double myLng) {

		this.services = services;

		// Clearing first means a null services value leaves an empty list rather than the previous
		// sites.
		clear();

		if(this.services !=null) {
			for(HealthService s : this.services.sites){

				add( createItem(s, myLat, myLng) );
			}
		}

		notifyDataSetChanged();
	}
}
