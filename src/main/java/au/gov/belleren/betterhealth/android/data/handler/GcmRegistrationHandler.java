/*
 * Checks for a network connection, reads the device's push registration id, starts registration
 * when there is none or re-broadcasts the id when the server already knows it, and returns the id
 * in a bundle.
 */
package au.gov.belleren.betterhealth.android.data.handler;

import android.content.Context;
import android.os.Bundle;

import au.gov.belleren.betterhealth.android.data.RequestFactory;
import au.gov.belleren.betterhealth.android.helper.UiHelper;

import com.foxykeep.datadroid.requestmanager.Request;
import com.bralevik.common.logging.FileLogger;
import com.bralevik.common.logging.NetworkUtils;

public class GcmRegistrationHandler implements com.foxykeep.datadroid.service.RequestService.Operation
{
	private static final String TAG = GcmRegistrationHandler.class.getSimpleName();

	@Override
	public Bundle execute(final Context context, final Request request) throws com.foxykeep.datadroid.exception.ConnectionException
	{
		// Fails with a connection error before any registration call while offline.
		if (!NetworkUtils.isConnected(context))
		{
			throw new com.foxykeep.datadroid.exception.ConnectionException("no active connection");
		}

		String regId = com.google.android.gcm.GCMRegistrar.getRegistrationId(context);
		if (UiHelper.isBlank(regId))
		{
			// Registration is only started here, so the returned bundle still carries the blank
			// id.
			com.google.android.gcm.GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
		}
		else if (com.google.android.gcm.GCMRegistrar.isRegisteredOnServer(context))
		{
			FileLogger.info(TAG, "Device already registered");
			UiHelper.broadcastMessage(context, regId);
		}

		// An id that exists but is not yet registered on the server is returned without any
		// broadcast.
		final Bundle result = new Bundle();
		result.putString(RequestFactory.keyRegId, regId);

		return result;
	}
}
