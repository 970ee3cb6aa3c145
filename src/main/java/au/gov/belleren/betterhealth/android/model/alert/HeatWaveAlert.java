/*
 * Heat-wave alert settings: a main switch plus switches for the day, the day before and two days
 * before, all off, with the ALERT sound by default.
 */
package au.gov.belleren.betterhealth.android.model.alert;

public class HeatWaveAlert
{
	public AlertItem main;
	public AlertItem onTheDay;
	public AlertItem theDayBefore;
	public AlertItem twoDaysBefore;
	public AlertSound alertSound;

	public HeatWaveAlert()
	{
		main = new AlertItem();
		onTheDay = new AlertItem();
		theDayBefore = new AlertItem();
		twoDaysBefore = new AlertItem();
		alertSound = AlertSound.ALERT;
	}

}
