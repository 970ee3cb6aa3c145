package au.gov.belleren.betterhealth.android.ui.mainmenu;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import au.gov.belleren.betterhealth.android.data.RequestFactory;

/**
 * Keeps links to the app's own pages in the web view; any other link (web, mailto:, tel:) is
 * handed to another app.
 */
class FragmentWebViewClient
        extends WebViewClient
{
	final WebViewFragment fragment;

	FragmentWebViewClient(WebViewFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Returning false lets the WebView load the page itself.
		if(RequestFactory.isInternalUrl(url)) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		fragment.startActivity(intent);
		// True tells the WebView not to load the URL.
		return true;
	}
}
