/*
 * Caches the category, title and image views of a feature page and binds one feature to them. The
 * image is loaded through the adapter's shared image loader with the adapter's options and fade-in
 * listener.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.model.Feature;

class FeatureHolder {
	final FeatureAdapter adapter;

	public View view;
	public TextView categoryView;
	public TextView titleView;
	public ImageView imageView;

	public FeatureHolder(FeatureAdapter adapter, View view) {
		this.adapter = adapter;
		this.view = view;
		categoryView = (TextView)view.findViewById(R.id.text_category);
		titleView = (TextView)view.findViewById(R.id.text_title);
		imageView = (ImageView)view.findViewById(R.id.img);
	}

	public void bind(Feature item) {
    	// A new listener is attached on each bind so that a tap opens the feature bound last.
    	view.setOnClickListener(new FeatureClickListener(this, item));
		categoryView.setText(item.heading);
		titleView.setText(item.title);
		adapter.imageLoader.displayImage(item.image,
			imageView,
			adapter.displayOptions,
			adapter.loadingListener);
	}
}
