/*
 * Shows the alert settings screen: a tappable row that sums up the chosen suburbs, and a list of
 * alert entries supplied by AlertSettingsAdapter. onCreate reads the "RegId" argument. createView
 * inflates the layout and wires the list. onResume reloads the settings from UiHelper, rebuilds
 * the suburb summary and attaches the row's click listener, so edits made on LocationFragment
 * appear when the user comes back. Tapping the row opens LocationFragment; tapping a list entry
 * opens that entry's target fragment.
 */
package au.gov.belleren.betterhealth.android.ui.alerts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.adapters.AlertEntry;
import au.gov.belleren.betterhealth.android.adapters.AlertSettingsAdapter;
import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;
import au.gov.belleren.betterhealth.android.di.ActionBarMenu;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.AlertSettings;
import au.gov.belleren.betterhealth.android.model.Suburb;
import au.gov.belleren.betterhealth.android.ui.base.BaseFragment;

import com.foxykeep.datadroid.requestmanager.Request;
import com.bralevik.common.logging.FileLogger;

import java.util.List;

public class AlertSettingsFragment
        extends BaseFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private ListView listView;
	private AlertSettingsAdapter adapter;
    private AlertSettings alertSettings;
    private String regId;
    
    /**
     * Joins the suburb names in list order, putting ", " only before entries that are not last, so
     * there is no trailing comma. For example, suburbs A and B give "A, B". A null or empty list
     * returns "Not set". It needs alertSettings, which onResume sets before calling this.
     */
    private String buildLocationText()
    {
    	List<Suburb> list = alertSettings.getAlertLocationList();
    	
    	String res = "Not set";
    	
    	if(list != null)
    	{
    		if(list.size() > 0)
    		{
    			res = "";
    			for(int i =0; i < list.size(); i++) {
    				res += list.get(i).suburb;
    				if(i < list.size()-1) {
    					res += ", ";
    				}
    			}
    		}
    	}
    	
    	return res;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        Bundle args = getArguments();
        // Arguments must be set before onCreate; with a null bundle this call throws.
        regId = args.getString("RegId");
        
        FileLogger.info(TAG,"regid "+regId);
    }
    
    @Override
    protected void setupMenu(ActionBarMenu actionbar)
    {
        actionbar.setFragmentTitle(this);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData)
    {
        finishRequest(request);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_alertsettings, container, false);
        
        UiHelper.setTextById(root, R.string.alert_location, R.id.layout_location,R.id.text_title);
        UiHelper.setTextById(root, R.string.alert_alerts, R.id.layout_alerts,R.id.text_title);
        
        // onItemClick reads its entries from this adapter, so the two must refer to the same
        // instance.
        adapter = new AlertSettingsAdapter(getActivity());
        
        listView = (ListView)root.findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        
        return root;
    }

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		
		if(id == R.id.layout_locationvalue)
		{
			navigateTo(new LocationFragment());
		}
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Entries with a null targetClass are ignored when tapped.
		AlertEntry entry = adapter.getItem(position);
		
		if(entry.targetClass != null)
		{
			openFragment(entry.targetClass, null);
		} 
	}

    @Override
    public void onResume()
    {
        super.onResume();
		
        // Reloaded on every resume rather than once, so that suburbs saved on LocationFragment
        // show up after navigating back.
        alertSettings = UiHelper.getAlertSettings();
        
        View root = getView();
        UiHelper.setTextByIds(root, buildLocationText(), R.id.layout_locationvalue, R.id.text_title);
		// Wired here, after getView() is available, rather than in createView.
		root.findViewById(R.id.layout_locationvalue).setOnClickListener(this);
        
		AnalyticsTracker.instance().trackNotificationsScreen("Settings List");
    }

    @Override
    public String toString()
    {
        return "Alert Settings";
    }

	
}
