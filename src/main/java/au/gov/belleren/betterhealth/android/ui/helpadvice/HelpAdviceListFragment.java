/*
 * Lists help-and-advice contacts and opens the tapped one in HelpAdviceFragment. createView
 * attaches a HelpContactsAdapter to the list. Each onResume sends a help-advice request carrying
 * the stored emergency-numbers timestamp and tracks the screen. onRequestFinished then hands the
 * parcelled HelpAndAdvice model to that same adapter and refreshes the list.
 */
package au.gov.belleren.betterhealth.android.ui.helpadvice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.adapters.HelpContactItem;
import au.gov.belleren.betterhealth.android.adapters.HelpContactsAdapter;
import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;
import au.gov.belleren.betterhealth.android.data.RequestFactory;
import au.gov.belleren.betterhealth.android.di.ActionBarMenu;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.HelpAndAdvice;
import au.gov.belleren.betterhealth.android.ui.base.BaseFragment;

import com.foxykeep.datadroid.requestmanager.Request;
import com.bralevik.common.logging.FileLogger;

public class HelpAdviceListFragment extends BaseFragment implements AdapterView.OnItemClickListener
{
	private ListView listView;
	/**
	 * Both fields are set in createView. onItemClick, openItem and onRequestFinished all use them,
	 * so createView must have run first.
	 */
	private HelpContactsAdapter adapter;
	
	
	@Override
	protected void setupMenu(ActionBarMenu menu)
	{
		menu.setFragmentTitle(this);
	}
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.layout_base_data_list_no_headers, container, false); //no headers for Help Advice
		listView = (ListView) view.findViewById(R.id.list);
		listView.setOnItemClickListener(this);
		adapter = new HelpContactsAdapter(getActivity());
		listView.setAdapter(adapter);
		return view;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		openItem(position);
	}
	
	/**
	 * Public, so a contact can be opened by position without a click. The position must be within
	 * the adapter's range. The contact's name, hours, phone and web are copied under exactly the
	 * keys HelpAdviceFragment reads back.
	 */
	public void openItem(int position)
	{
		HelpContactItem contact = adapter.getItem(position);
		Bundle args = new Bundle();
		args.putString(HelpAdviceFragment.KEY_NAME, contact.name);
		args.putString(HelpAdviceFragment.KEY_HOURS, contact.hours);
		args.putString(HelpAdviceFragment.KEY_PHONE, contact.phone);
		args.putString(HelpAdviceFragment.KEY_WEB, contact.web);
		
		openFragment(HelpAdviceFragment.class, args);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// get the timestamp for the help and advice category
		String timestamp = UiHelper.getBHCConfig().getTimestampForUpdate(null, "EmergencyNumbers");
		
		// send off request to update
		Request request = RequestFactory.createHelpAdviceRequest(timestamp);
		// Every pass through onResume() sends a new request. The timestamp lets the server answer with
		// data newer than the cached copy.
		sendRequest(request);
		
		// Screen tracking follows the request, once per resume.
		AnalyticsTracker.instance().trackHelpAdvice();
	}
	
	@Override
	public void onRequestFinished(Request request, Bundle resultData)
	{		
		// The result is used only when finishRequest returns true; otherwise it is ignored.
		if (finishRequest(request))
		{
			FileLogger.debug(TAG,"Request finished");
			
			HelpAndAdvice helpAndAdvice = resultData.getParcelable(RequestFactory.keyModel);
			
			adapter.setAdvice(helpAndAdvice);
			// The adapter instance stays the same, so the list needs this notification to redraw
			// with the new model.
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public boolean isTopLevelPage()
	{
		return true;
	}
	
	@Override
	public String toString()
	{
		return "Help & Advice";
	}
}
