package au.gov.belleren.betterhealth.android.analytics;

/**
 * Holds the single shared tracker instance.
 */
class TrackerHolder
{
    /**
     * Created when the class first loads, so instance() always returns this one object and needs
     * no locking.
     */
    static final AnalyticsTracker instance = new AnalyticsTracker();
}
