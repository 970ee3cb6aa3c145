/*
 * Declares one callback that receives a scroll position.
 */
package au.gov.belleren.betterhealth.android.adapters;

public interface PositionListener {

	void onPositionChanged(int scrollPosition);
}
