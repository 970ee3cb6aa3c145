/*
 * Opens the feature's link in an article fragment through the host fragment of the holder's
 * adapter, then records the press for analytics.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.os.Bundle;
import android.view.View;

import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;
import au.gov.belleren.betterhealth.android.model.Feature;
import au.gov.belleren.betterhealth.android.ui.base.ArticleFragment;

class FeatureClickListener implements View.OnClickListener {
	final FeatureHolder holder;
	final Feature feature;

	FeatureClickListener(FeatureHolder holder, Feature feature) {
		this.holder = holder;
		this.feature = feature;
	}

	@Override
	public void onClick(View v) {
		// Only the feature's title and link are passed, so the article fragment receives nothing
		// else about the feature.
		Bundle args = ArticleFragment.featurePagerArgs(feature.title, feature.link);
		holder.adapter.host.openFragment(ArticleFragment.class, args);
		AnalyticsTracker.instance().trackFeaturePress(feature.link);
	}
}
