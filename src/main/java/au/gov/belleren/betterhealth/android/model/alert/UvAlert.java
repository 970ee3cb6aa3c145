/*
 * UV alert settings: main, on-the-day and day-before switches, all off, a level starting at 1, and
 * the ALERT sound.
 */
package au.gov.belleren.betterhealth.android.model.alert;

public class UvAlert
{
	public AlertItem main;
	public int uvLevel;
	public AlertItem onTheDay;
	public AlertItem theDayBefore;
	public AlertSound alertSound;

	public UvAlert()
	{
		main = new AlertItem();
		uvLevel = 1; 
		onTheDay = new AlertItem();
		theDayBefore = new AlertItem();
		alertSound = AlertSound.ALERT;
	}

}
