/*
 * Shows one help contact, read entirely from the fragment arguments: the name, the opening hours,
 * and phone and web rows. Tapping the phone row starts PhoneClickListener and tapping the web row
 * starts WebClickListener. The argument keys are public so HelpAdviceListFragment can fill the
 * Bundle before opening this page. onResume sends a help-item analytics hit only for a contact
 * with a name.
 */
package au.gov.belleren.betterhealth.android.ui.helpadvice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.analytics.AnalyticsTracker;
import au.gov.belleren.betterhealth.android.di.ActionBarMenu;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.ui.base.BasePageFragment;

public class HelpAdviceFragment extends BasePageFragment {

	/**
	 * Each key is the canonical class name followed directly by a suffix, with no separator. For
	 * example, KEY_NAME is the full class name with "NAME" appended, ending in
	 * ...HelpAdviceFragmentNAME. This keeps these keys apart from other classes' argument keys.
	 */
	public static final String KEY_PREFIX = HelpAdviceFragment.class.getCanonicalName();
	public static final String KEY_NAME = KEY_PREFIX + "NAME";
	public static final String KEY_HOURS = KEY_PREFIX + "HOURS";
	public static final String KEY_PHONE = KEY_PREFIX + "PHONE";
	public static final String KEY_WEB = KEY_PREFIX + "WEB";
	
	@Override
	protected void setupMenu(ActionBarMenu menu) {
		menu.setFragmentTitle(this);
	}
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// No null check is made here, so the fragment must always be opened with an arguments
		// Bundle, as openItem in the list does.
		Bundle args = getArguments();
		
		View view = inflater.inflate(R.layout.help_advice_contact, container, false);

		String name = args.getString(KEY_NAME);
		String hours = args.getString(KEY_HOURS);
		String web = args.getString(KEY_WEB);
		String phone = args.getString(KEY_PHONE);
		
		UiHelper.setTextByIds(view, name, R.id.help_advice_contact_name);
		// The hours row uses the same key/value layout as the other rows. It is addressed through
		// the hours id plus text_key for the label, and through the hours id plus text_value for
		// the value.
		UiHelper.setTextById(view, R.string.help_advice_hours, R.id.hours, R.id.text_key);
		UiHelper.setTextByIds(view, hours, R.id.hours, R.id.text_value);
		
		bindRow(view.findViewById(R.id.phone), R.string.help_advice_phone, phone, new PhoneClickListener(this, phone, name));
		bindRow(view.findViewById(R.id.web), R.string.help_advice_web, web, new WebClickListener(this, web, name));
		
		return view;
	}
	
	/**
	 * Fills a key/value row with a label resource and a value, then makes the whole row clickable.
	 * Both listeners also receive the contact name, which they use as their analytics label.
	 */
	private void bindRow(View row, int rowKey, String value, View.OnClickListener listener) {
		
		UiHelper.setTextById(row, rowKey, R.id.text_key);
		UiHelper.setTextByIds(row, value, R.id.text_value);
				
		row.setOnClickListener(listener);
	}
	
	@Override
	public String toString() {
		return "Help & Advice";
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Bundle args = getArguments();
		String name = args.getString(KEY_NAME);
		// A null or empty name skips tracking, so a contact without a name is never reported.
		if(!TextUtils.isEmpty(name)) {
			AnalyticsTracker.instance().trackHelpItem(name);
		}
	}
}
