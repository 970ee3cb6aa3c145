/*
 * Health alert settings: main and at-the-time switches, both off, with the ALERT sound by default.
 */
package au.gov.belleren.betterhealth.android.model.alert;

public class HealthAlert
{
	public AlertItem main;
	public AlertItem atTheTime;
	public AlertSound alertSound;

	public HealthAlert()
	{
		main = new AlertItem();
		atTheTime = new AlertItem();
		alertSound = AlertSound.ALERT;
	}

}
