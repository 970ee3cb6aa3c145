/*
 * Serves a request from a file bundled in the app's assets instead of the network, then builds the
 * result through the shared parser.
 */
package au.gov.belleren.betterhealth.android.data.handler;

import android.content.Context;
import android.os.Bundle;

import au.gov.belleren.betterhealth.android.data.DataRequestException;
import au.gov.belleren.betterhealth.android.data.RequestFactory;
import au.gov.belleren.betterhealth.android.helper.UiHelper;

import com.foxykeep.datadroid.requestmanager.Request;
import com.google.gson.Gson;

/**
 * LocalDataRequestHandler to handle requests for local data
 */
public class LocalDataRequestHandler extends RequestHandler
{
	public LocalDataRequestHandler(final Gson gson)
	{
		super(gson);
	}

	@Override
	public Bundle execute(Context context, Request request) throws DataRequestException
	{
		// The keyBaseUrl value is read as an asset path, not a web address.
		final String url = request.getString(RequestFactory.keyBaseUrl);
		String responseString = UiHelper.readAssetFile(context, url);

		// Parsing is shared with the network handlers, so keyResponse and keyModel are filled the
		// same way.
		final Bundle result = parseResponse(request, responseString);

		return result;
	}

}
