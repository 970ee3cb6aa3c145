/*
 * Extends the toggle listener so that switching an alert on or off also shows or hides its
 * fold-out section.
 */
package au.gov.belleren.betterhealth.android.helper;

import android.view.View;
import android.widget.CompoundButton;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.model.alert.AlertItem;

/**
 * This class folds and unfolds the view associated with the alert.
 */
public class AlertFoldListener extends AlertToggleListener
{
	/**
	 * Searched for layout_fold when the switch changes, so it must be that view or contain it.
	 */
	private View foldView;

	public AlertFoldListener(final AlertItem alertItem, final View foldView, final CompoundButton.OnCheckedChangeListener listener)
	{
		super(alertItem, listener);
		this.foldView = foldView;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// The item and the caller's listener are updated before the section's visibility changes.
		super.onCheckedChanged(buttonView, isChecked);
		final int visibility = isChecked ? View.VISIBLE : View.GONE;
		foldView.findViewById(R.id.layout_fold).setVisibility(visibility);
	}

}
