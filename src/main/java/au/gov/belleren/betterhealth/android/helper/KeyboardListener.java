/*
 * Callback contract for soft-keyboard visibility changes, with one method for each direction.
 */
package au.gov.belleren.betterhealth.android.helper;

public interface KeyboardListener {
    void onKeyboardShown();
    void onKeyboardHidden();
}
