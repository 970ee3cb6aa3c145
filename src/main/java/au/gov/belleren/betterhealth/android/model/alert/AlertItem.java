/*
 * Holds one on/off alert flag, off by default, rendered as "1" or "0".
 */
package au.gov.belleren.betterhealth.android.model.alert;

public class AlertItem
{
	private boolean mOn = false;

	public boolean isOn()
	{
		return mOn;
	}

	public void setOn(boolean on)
	{
		mOn = on;
	}

	@Override
	public String toString()
	{
		return mOn ? "1" : "0"; 
	}
}
