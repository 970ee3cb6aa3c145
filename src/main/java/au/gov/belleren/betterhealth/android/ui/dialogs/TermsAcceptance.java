package au.gov.belleren.betterhealth.android.ui.dialogs;

/**
 * Acceptance data. Stored in application preferences.
 */
public class TermsAcceptance {

    /**
     * True if the terms and conditions have been accepted.
     */
    public boolean accepted = false;

    /**
     * The no-argument constructor must stay, since PreferenceStore.load is given this class to
     * load into.
     */
    public TermsAcceptance() {
    }
}
