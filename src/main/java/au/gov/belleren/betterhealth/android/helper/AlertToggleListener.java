/*
 * Keeps an alert item's on state in step with a switch and passes each change on to an optional
 * caller listener.
 */
package au.gov.belleren.betterhealth.android.helper;

import android.widget.CompoundButton;

import au.gov.belleren.betterhealth.android.model.alert.AlertItem;

public class AlertToggleListener implements CompoundButton.OnCheckedChangeListener
{
	private AlertItem alertItem;
	private CompoundButton.OnCheckedChangeListener listener;

	public AlertToggleListener(final AlertItem alertItem, final CompoundButton.OnCheckedChangeListener listener)
	{
		this.alertItem = alertItem;
		this.listener = listener;
	}


	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
	{
		// The item is updated before the listener runs, so the listener sees the new state.
		this.alertItem.setOn(isChecked);

		if (this.listener != null)
		{
			this.listener.onCheckedChanged(buttonView, isChecked);
		}
	}
}
