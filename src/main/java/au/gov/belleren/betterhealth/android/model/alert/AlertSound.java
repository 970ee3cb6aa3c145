/*
 * Lists the selectable alert sounds, each with a display name, a resource name sent in alert
 * requests, and the raw resource id used for playback.
 */
package au.gov.belleren.betterhealth.android.model.alert;

import au.gov.belleren.betterhealth.android.R;

public enum AlertSound
{
	ALERT("Alert", "alert", R.raw.alert),
	HAPPY("Happy", "happy", R.raw.happy),
	SONAR("Sonar", "sonar", R.raw.sonar),
	TAPS("Taps", "taps", R.raw.taps),
	UPDATE("Update", "update", R.raw.update),
	WOOSH("Woosh", "woosh", R.raw.woosh);

	private String mName;
	private String mResource;
	private int mResourceId;

	private AlertSound(String name, String resourceName, int resourceId)
	{
		mName = name;
		mResource = resourceName;
		mResourceId = resourceId;
	}

	public String getName()
	{
		return mName;
	}

	/**
	 * Returns the lower-case name that AlertConfig sends as each sound parameter.
	 */
	public String getResource()
	{
		return mResource;
	}

	public int getResourceId()
	{
		return mResourceId;
	}

}
