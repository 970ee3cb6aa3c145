/*
 * Shows the URL from its arguments in a WebView, with back navigation and sharing. createView
 * finds the WebView. onActivityCreated reads the title, enables JavaScript and zoom, attaches the
 * progress and page clients, then loads EXTRA_URL. isEnabled steps back through the page history
 * when it can and reports whether it did. Menu item 1 shares the loaded URL through an email
 * template.
 */
package au.gov.belleren.betterhealth.android.ui.mainmenu;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;
import au.gov.belleren.betterhealth.android.di.ActionBarMenu;
import au.gov.belleren.betterhealth.android.helper.Enableable;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.ui.base.BasePageFragment;

import com.bralevik.common.logging.FileLogger;

public class WebViewFragment
        extends BasePageFragment
        implements Enableable
{
	/**
	 * Key names are prefixed with the class name; HealthInfoFragment reuses both keys in its
	 * factories.
	 */
	public static final String EXTRA_URL = WebViewFragment.class.getName() + ".EXTRA_URL";
	public static final String EXTRA_TITLE = WebViewFragment.class.getName() + ".EXTRA_TITLE";
	
	private static final String TAG = WebViewFragment.class.getSimpleName();

	 WebView webView;
	private String url;
	private String title;

	/**
	 * Logs the problem and loads nothing if the arguments or URL are missing; it also skips
	 * loading while webView is null.
	 */
	private void loadArgumentUrl()
	{
		Bundle args = getArguments();
		if(args == null) {
			FileLogger.error(TAG, "arguments not set");
		} else {
			url = args.getString(EXTRA_URL);
	      
			if(url == null)
			{
				FileLogger.error(TAG, "URL was not set");
			}
			else if(this.webView != null)
			{
				FileLogger.verbose(TAG,"Show URL: "+ url);
				webView.loadUrl(url);
			}
		}
	}
    
	@Override
	public boolean isEnabled()
	{
		// Returns true only after going back a page; it returns false when there is no view or no
		// history.
		boolean consume = false;
		
		WebView wv = this.webView;
		if(wv != null && wv.canGoBack())
		{
			wv.goBack();
			consume = true;
		}
		
		return consume;
	}
	
	@Override
	protected void setupMenu(ActionBarMenu actionbar)
	{
		actionbar.setFragmentTitle(this);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean consume = false;
		switch(item.getItemId())
		{
		// Item 1 shares the page. A title argument takes precedence over the stored title.
		case 1:
			String title = this.title;
			if (getArguments().containsKey(EXTRA_TITLE))
			{
				title = getArguments().getString(EXTRA_TITLE);

			}
			String url = this.url;
			// String.replace swaps every occurrence, so ".../androidpages/topic" becomes
			// ".../pages/topic".
			String REMOVE = "/androidpages/";
			String INSERT = "/pages/";

			if (url.contains(REMOVE))
			{
				url = url.replace(REMOVE, INSERT);
			}
			// The URL is inserted into the email template, and the result is shared as text.
			String format = String.format(getResources().getString(R.string.email_template), url);
			UiHelper.shareText(getActivity(), R.string.share_string,format, title);
			AnalyticsTracker.instance().trackSocial("share",url);
			consume = true;
			break;
		default:
			consume = super.onOptionsItemSelected(item);
			break;
		}
		return consume;
	}

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_webview, container, false);
        webView = (WebView)root.findViewById(R.id.webview);
        if(webView == null) {
            FileLogger.error(TAG, "Could not find web view");
        }
        return root;
    }
    
    @SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
        super.onActivityCreated(savedInstanceState);
        
        if (getArguments() != null && getArguments().containsKey(EXTRA_TITLE))
        {
            title = getArguments().getString(EXTRA_TITLE);
        }

        // These settings are applied before loadArgumentUrl, so the first page load already uses
        // them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        
        // The progress client drives the activity's loading indicator for this view.
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setWebViewClient(new FragmentWebViewClient(this));

        loadArgumentUrl();
    }

    @Override
    public String toString()
    {
        // Null when no EXTRA_TITLE was given.
        return title;
    }
}
