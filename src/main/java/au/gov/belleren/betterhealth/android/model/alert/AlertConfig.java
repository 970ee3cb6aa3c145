/*
 * Builds the URL that sends a device's alert choices to the alert service. getRequestUrl reads the
 * five alert kinds and up to two locations from AlertSettings, then appends each value to one
 * shared Uri.Builder through addParam. On/off flags become "1" or "0" via AlertItem.toString,
 * levels become decimal text, and sounds become their resource names.
 */
package au.gov.belleren.betterhealth.android.model.alert;

import android.net.Uri;

import au.gov.belleren.betterhealth.android.model.AlertSettings;
import au.gov.belleren.betterhealth.android.model.Suburb;

import java.util.List;
import java.util.Locale;

public class AlertConfig
{
	private AlertSettings mSettings;
	/**
	 * The builder is created once per instance, so each getRequestUrl call appends its parameters
	 * after those of any earlier call on the same object.
	 */
	private Uri.Builder mBuilder;

	public AlertConfig(AlertSettings settings)
	{
		mSettings = settings;
		mBuilder = new Uri.Builder();
	}
	
	public String getRequestUrl(String regId)
	{
		HeatWaveAlert heatWave = mSettings.getHeatWave();
		UvAlert uv = mSettings.getUv();
		HealthAlert health = mSettings.getHealth();
		SmogAlert smog = mSettings.getSmog();
		PollenAlert pollen = mSettings.getPollen();

		List<Suburb> suburbs = mSettings.getAlertLocationList();
		// Only the first two locations are sent, lower-cased with Locale.US; a missing one becomes
		// an empty string, so a single suburb gives lct="".
		String lco = suburbs.size() >= 1 ? suburbs.get(0).suburb.toLowerCase(Locale.US) : "";
		String lct = suburbs.size() >= 2 ? suburbs.get(1).suburb.toLowerCase(Locale.US) : "";

		mBuilder.scheme("http");
		mBuilder.authority("www2.alerts.example");
		mBuilder.path("mnsd/setenv/index");
		
		addParam("mobileid", mSettings.getMobileId(regId));
		addParam("lco", lco);
		addParam("lct", lct);
		addParam("hw", heatWave.main.toString());
		addParam("uv", uv.main.toString());
		addParam("ha", health.main.toString());
		addParam("sm", smog.main.toString());
		addParam("po", pollen.main.toString());
		
		addParam("hwt", heatWave.onTheDay.toString());
		addParam("hwb", heatWave.theDayBefore.toString());
		addParam("hwm", heatWave.twoDaysBefore.toString());
		// Each sound parameter names the kind's chosen sound, which the push names back to play.
		addParam("hws", heatWave.alertSound.getResource());
		
		// Concatenating with "" turns the int level into its decimal text, so 1 gives "1".
		addParam("uvl", "" + uv.uvLevel); 
		addParam("uvt", uv.onTheDay.toString());
		addParam("uvb", uv.theDayBefore.toString());
		addParam("uvs", uv.alertSound.getResource());
		
		addParam("hat", health.atTheTime.toString());
		addParam("has", health.alertSound.getResource());
		
		addParam("pol", "" + pollen.pollenLevel);
		addParam("pot", pollen.onTheDay.toString());
		addParam("pob", pollen.theDayBefore.toString());
		addParam("pos", pollen.alertSound.getResource());
		
		addParam("sml", "" + smog.smogLevel);
		addParam("smt", smog.onTheDay.toString());
		addParam("smb", smog.theDayBefore.toString());
		addParam("sms", smog.alertSound.getResource());
		
		// The registration id is sent both here and through getMobileId.
		addParam("regid", regId);
		
		return mBuilder.toString();
	}
	
	private void addParam(String key, String value)
	{
		mBuilder.appendQueryParameter(key, value);
	}
}
