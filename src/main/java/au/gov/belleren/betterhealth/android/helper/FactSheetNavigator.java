/*
 * Opens fact sheet pages from list items, either as an article built from a fixed base URL plus
 * the item value or as a topic page from search, and hides the keyboard afterwards.
 */
package au.gov.belleren.betterhealth.android.helper;

import android.os.Bundle;

import au.gov.belleren.betterhealth.android.data.RequestFactory;
import au.gov.belleren.betterhealth.android.model.FactSheetListItem;
import au.gov.belleren.betterhealth.android.ui.mainmenu.TopicsFragment;
import au.gov.belleren.betterhealth.android.ui.base.ArticleFragment;
import au.gov.belleren.betterhealth.android.ui.base.BasePageFragment;

public class FactSheetNavigator
{
	private static final String TAG = FactSheetNavigator.class.getSimpleName();

	public static void openFactSheet(final BasePageFragment fragment, final FactSheetListItem item)
	{
		// Items with a blank value are ignored, so nothing opens and the keyboard stays up.
		if (!UiHelper.isBlank(item.value))
		{
			final String factSheetBaseUrl = "http://www.health-articles.example/articles.nsf/androidpages/";

			// The item value is appended as is, with no encoding, so it must already be a valid
			// path part.
			final String url = factSheetBaseUrl + item.value;
			fragment.openFragment(ArticleFragment.class, ArticleFragment.factSheetListArgs(item.name, url));
			UiHelper.hideKeyboard(fragment.getActivity());
		}
	}

	public static void openFactSheetFromSearch(final BasePageFragment fragment, final FactSheetListItem item, final String topic)
	{
		if (!UiHelper.isBlank(item.value))
		{
			// Here the value is passed as the topic menu instead of being turned into a URL.
			final String activeTopic = item.value;

			final Bundle args = new Bundle();
			args.putString(RequestFactory.keyTopic, topic);
			args.putString(RequestFactory.keyTopicMenu, activeTopic);
			args.putString(RequestFactory.keyTitle, item.name);

			// The search topic, menu and title travel in the arguments bundle for TopicsFragment
			// to read.
			fragment.openFragment(TopicsFragment.class, args);
			UiHelper.hideKeyboard(fragment.getActivity());
		}
	}
}
