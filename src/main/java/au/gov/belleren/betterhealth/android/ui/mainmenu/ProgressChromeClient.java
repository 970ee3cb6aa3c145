/*
 * Shows the main activity's progress indicator while a page in the fragment's WebView is loading.
 */
package au.gov.belleren.betterhealth.android.ui.mainmenu;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import au.gov.belleren.betterhealth.android.ui.activity.MainActivity;

class ProgressChromeClient
        extends WebChromeClient
{
	final WebViewFragment fragment;

	ProgressChromeClient(WebViewFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{
		Activity activity = fragment.getActivity();
		// The activity is null once the fragment is detached, and the update is then skipped.
		if(activity != null) {
			// Progress values from 1 to 99 show the indicator; 0 and 100 hide it. The cast
			// requires the host to be a MainActivity.
			boolean loading = (newProgress > 0 && newProgress < 100);
			((MainActivity)activity).setProgressVisible(loading);
		}
	}
}
