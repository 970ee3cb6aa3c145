/*
 * A WebViewFragment that also logs which alert information page was viewed. newTypedInstance
 * builds only an argument Bundle (title, url and a numeric type) for the caller to attach.
 * newInstance returns a ready fragment that has no type. onResume maps the type to an analytics
 * item name.
 */
package au.gov.belleren.betterhealth.android.ui.alerts;

import android.os.Bundle;

import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;
import au.gov.belleren.betterhealth.android.ui.mainmenu.WebViewFragment;

public class HealthInfoFragment
    extends WebViewFragment
{
	private static final String TAG = HealthInfoFragment.class.getSimpleName();
	private static final String EXTRA_TYPE = HealthInfoFragment.class.getName()+".EXTRA_TYPE";
	
    /**
     * Returns a Bundle, not a fragment; the caller must set it as a fragment's arguments.
     */
    public static Bundle newTypedInstance(String title, String url, int type)
    {
        Bundle arg = new Bundle();
        
        arg.putString(EXTRA_TITLE, title);
        arg.putString(EXTRA_URL, url);
        arg.putInt(EXTRA_TYPE, type);
        
        return arg;
    }
    
    public static HealthInfoFragment newInstance(String title, String url)
    {
    	HealthInfoFragment fragment = new HealthInfoFragment();
    	
        Bundle arg = new Bundle();
        
        arg.putString(EXTRA_TITLE, title);
        arg.putString(EXTRA_URL, url);
        
        fragment.setArguments(arg);
        
        return fragment;
    }

	@Override
	public void onResume()
	{
		super.onResume();
		// A missing type reads as 0, Bundle's default, which falls through to default. Fragments
		// made by newInstance therefore log nothing.
		int type = getArguments().getInt(EXTRA_TYPE);
		
		switch (type)
		{
			// Only types 11 to 14 log an item, one name each.
			case 11:
				AnalyticsTracker.instance().trackNotificationItem("UV Index");
				break;
			case 12:
				AnalyticsTracker.instance().trackNotificationItem("Smog Alerts");
				break;
			case 13:
				AnalyticsTracker.instance().trackNotificationItem("Hot Weather");
				break;
			case 14:
				AnalyticsTracker.instance().trackNotificationItem("Health Alerts");
				break;
			default:
				break;
		}
	}
}
