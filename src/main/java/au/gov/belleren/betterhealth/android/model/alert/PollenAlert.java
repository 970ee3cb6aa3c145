/*
 * Pollen alert settings: main, on-the-day and day-before switches, all off, a level starting at 1,
 * and the ALERT sound.
 */
package au.gov.belleren.betterhealth.android.model.alert;

public class PollenAlert
{
	public AlertItem main;
	public int pollenLevel;
	public AlertItem onTheDay;
	public AlertItem theDayBefore;
	public AlertSound alertSound;

	public PollenAlert()
	{
		main = new AlertItem();
		pollenLevel = 1;
		onTheDay = new AlertItem();
		theDayBefore = new AlertItem();
		alertSound = AlertSound.ALERT;
	}

}
