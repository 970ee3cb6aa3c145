/*
 * Turns the features in the config into pages of a pager, one page per feature. Each page is
 * inflated from the feature layout and tagged with a holder that binds the heading, title and
 * image. The holder reads the image loader, display options and fade-in listener from this
 * adapter. The host fragment is kept so that a tapped feature can open its article.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.helper.FadeInListener;
import au.gov.belleren.betterhealth.android.model.BHCConfig;
import au.gov.belleren.betterhealth.android.model.Feature;
import au.gov.belleren.betterhealth.android.ui.base.BasePageFragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class FeatureAdapter extends PagerItemAdapter<Feature> {
	BasePageFragment host;
	com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	FadeInListener loadingListener;
	DisplayImageOptions displayOptions;

	public FeatureAdapter(BasePageFragment host, BHCConfig config) {
		// The host must already be attached to an activity, since that activity supplies the
		// context used to inflate pages.
		super(host.getActivity());
		this.host = host;

		this.imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

		loadingListener = new FadeInListener();

		// addItem signals a data change for each feature, so the page count matches the config's
		// feature list in order.
		for (Feature feature : config.features) {
			addItem(feature);
		}
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent, int position) {
		View view = inflater.inflate(R.layout.view_newsfeature, parent, false);
		view.setTag(new FeatureHolder(this, view));
		return view;
	}

	@Override
	protected void bindView(View view, ViewGroup parent, int position) {
		FeatureHolder holder = (FeatureHolder)view.getTag();
		holder.bind(getItem(position));
	}
}
