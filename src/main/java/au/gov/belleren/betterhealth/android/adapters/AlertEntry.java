package au.gov.belleren.betterhealth.android.adapters;

import au.gov.belleren.betterhealth.android.model.alert.AlertItem;
import au.gov.belleren.betterhealth.android.ui.base.BasePageFragment;

/**
 * Pairs title and icon resource ids with an alert and the fragment class to open for it.
 */
public class AlertEntry {
	public int titleResId;
	public int iconResId;
	public AlertItem alert;
	public Class<? extends BasePageFragment> targetClass;

	public AlertEntry(int title, int icon, AlertItem alert, Class<? extends BasePageFragment> targetClass) {
		this.titleResId = title;
		this.iconResId = icon;
		this.alert = alert;
		this.targetClass = targetClass;
	}
}
