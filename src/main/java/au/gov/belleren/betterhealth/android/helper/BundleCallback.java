/*
 * Callback that receives a bundle of request values from a helper.
 */
package au.gov.belleren.betterhealth.android.helper;

import android.os.Bundle;

public interface BundleCallback
{
	void deliverBundle(final Bundle extras);
}
