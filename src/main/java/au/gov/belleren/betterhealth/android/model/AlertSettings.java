package au.gov.belleren.betterhealth.android.model;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.alert.HealthAlert;
import au.gov.belleren.betterhealth.android.model.alert.HeatWaveAlert;
import au.gov.belleren.betterhealth.android.model.alert.PollenAlert;
import au.gov.belleren.betterhealth.android.model.alert.SmogAlert;
import au.gov.belleren.betterhealth.android.model.alert.UvAlert;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Per-device alert choices plus up to two alert locations; any alert getter marks the settings for
 * upload.
 */
public class AlertSettings {

    /**
     * Length of the random suffix appended to the mobile ID.
     */
    private static final int RANDOM_LENGTH = 10;
    /**
     * Number of trailing registration ID characters kept in the mobile ID.
     */
    private static final int REG_ID_LENGTH = 20;
    private static final String ALPHANUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * Starts true so new settings are uploaded at least once.
     */
    private boolean mNeedsSaveToServer = true;
    /**
     * Made once per instance, so the mobile ID suffix stays fixed for this object's lifetime.
     */
    private String mKey = generateRandomChars();
    private HeatWaveAlert mHeatWaveAlert = new HeatWaveAlert();
    private UvAlert mUvAlert = new UvAlert();
    private HealthAlert mHealthAlert = new HealthAlert();
    private SmogAlert mSmogAlert = new SmogAlert();
    private PollenAlert mPollenAlert = new PollenAlert();
    private List<Suburb> mAlertLocationList = new LinkedList<Suburb>();

    /**
     * Uses java.util.Random, so the key is not cryptographically strong.
     */
    private static String generateRandomChars() {
        StringBuilder sb = new StringBuilder();
        Random rnd = new Random();
        for (int i = 0; i < RANDOM_LENGTH; i++) {
            sb.append(ALPHANUM.charAt(rnd.nextInt(ALPHANUM.length())));
        }
        return sb.toString();
    }

    /**
     * Adds the suburb to the alert location list. This method ensures we can't add
     * more than 2 items, or 2 of the same suburb.
     * @return True if the suburb was added. False if the suburb is duplicate and
     * not added.
     */
    public boolean addAlertLocation(Suburb suburb) {
        if(canAddLocation()){
            for(Suburb eachSub : mAlertLocationList) {
                // Match is by suburb name ignoring case, so "Carlton" and "CARLTON" count as the
                // same.
                if(eachSub.suburb.equalsIgnoreCase(suburb.suburb)){
                    return false;
                }
            }

            mAlertLocationList.add(suburb);
            mNeedsSaveToServer = true;
            return true;
        }

        return false;
    }
    /**
     * The list holds at most two suburbs; addAlertLocation refuses a third.
     */
    public boolean canAddLocation() {
        return (mAlertLocationList.size() < 2);
    }
    /**
     * Gets the error message string ID which explains not being able to add
     * one alert location. The error is different if the alert is a duplicate, or
     * if it has reached the max number of items.
     * @return The string ID of the error message which tells the user why the location
     * cannot be added.
     */
    public int getAlertLocationAddError() {
        // Two or more items means the list is full; otherwise the refusal is taken to be a
        // duplicate.
        if(mAlertLocationList.size() >= 2) {
            return R.string.alert_loc_suburberror2;
        }
        return R.string.alert_loc_suburberror;
    }
    /**
     * Returns the live list, so changes made through it skip the two-item and duplicate checks.
     */
    public List<Suburb> getAlertLocationList() {
        return mAlertLocationList;
    }

    /**
     * Marks the settings dirty even when the caller only reads, since the returned alert may be
     * edited in place.
     */
    public HealthAlert getHealth() {
        mNeedsSaveToServer = true;
        return mHealthAlert;
    }

    public HeatWaveAlert getHeatWave() {
        mNeedsSaveToServer = true;
        return mHeatWaveAlert;
    }
    /**
     * Builds the server-side ID: 20 chars of the registration ID plus the 10-char key, 30 chars in
     * all.
     */
    public String getMobileId(String registerId) {
        if(UiHelper.isBlank(registerId)) {
            throw new IllegalArgumentException("registration ID is empty");
        }

        // Keep only the last REG_ID_LENGTH characters of the registration ID;
        // shorter IDs are rejected.
        int regLen = registerId.length();
        if(regLen < REG_ID_LENGTH) {
            throw new IllegalArgumentException("registration ID isn't long enough");
        }

        // Replace '-' and '_' with 'a'.
        registerId = registerId.substring(regLen - REG_ID_LENGTH, regLen);
        // Example: a 25-char ID keeps chars 5 to 24, then "ab-c_d" style dashes and underscores
        // become 'a'.
        registerId = registerId.replaceAll("[\\-_]","a");

        // Append the random key.
        return registerId + mKey;
    }
    public PollenAlert getPollen() {
        mNeedsSaveToServer = true;
        return mPollenAlert;
    }

    public SmogAlert getSmog() {
        mNeedsSaveToServer = true;
        return mSmogAlert;
    }
    public UvAlert getUv() {
        mNeedsSaveToServer = true;
        return mUvAlert;
    }
    /**
     * Cleared only by savedToServer; any alert getter call, or an added or removed location, sets
     * it again.
     */
    public boolean needsSaveToServer() {
        return mNeedsSaveToServer;
    }

    /**
     * Removes the suburb with the name contained in the suburb object passed in.
     */
    public void removeAlertLocation(Suburb suburb) {
        // Removes only the first case-insensitive name match, as the add path keeps names unique.
        for(Iterator<Suburb> iter = mAlertLocationList.iterator(); iter.hasNext();) {
            if(iter.next().suburb.equalsIgnoreCase(suburb.suburb)) {
                iter.remove();
                mNeedsSaveToServer = true;
                break;
            }
        }
    }
    /**
     * Call after a successful upload so needsSaveToServer returns false until the next alert
     * getter call or location change.
     */
    public void savedToServer() {
        mNeedsSaveToServer = false;
    }
}
