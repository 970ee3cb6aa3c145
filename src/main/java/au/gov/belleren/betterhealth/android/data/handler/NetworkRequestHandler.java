/*
 * Fetches a request's URL with a GET once a connection is confirmed, then turns the body into a
 * result bundle through the shared parser; the cache handlers call it as their network step.
 */
package au.gov.belleren.betterhealth.android.data.handler;

import android.content.Context;
import android.os.Bundle;

import au.gov.belleren.betterhealth.android.data.DataRequestException;
import au.gov.belleren.betterhealth.android.data.RequestFactory;

import com.foxykeep.datadroid.requestmanager.Request;
import com.google.gson.Gson;
import com.bralevik.common.logging.FileLogger;
import com.bralevik.common.logging.NetworkUtils;

/**
 * NetworkRequestHandler to handle network requests for data
 */
public class NetworkRequestHandler extends RequestHandler
{
	private static final String TAG = NetworkRequestHandler.class.getSimpleName();

	public NetworkRequestHandler(final Gson gson)
	{
		super(gson);
	}

	@Override
	public Bundle execute(Context context, Request request) throws DataRequestException, com.foxykeep.datadroid.exception.ConnectionException
	{
		// Without a connection it throws a connection error before building any HTTP object, which
		// callers use to fall back.
		if (!NetworkUtils.isConnected(context))
		{
			throw new com.foxykeep.datadroid.exception.ConnectionException("no active connection");
		}

		final String url = request.getString(RequestFactory.keyBaseUrl);
		FileLogger.verbose(TAG, "Request: " + url);

		// Only GET is used, and no headers or body are added to the request.
		final com.foxykeep.datadroid.network.NetworkConnection httpHelper = new com.foxykeep.datadroid.network.NetworkConnection(context, url);
		httpHelper.setMethod(com.foxykeep.datadroid.network.NetworkConnection.Method.GET);
		// The raw body goes through parseResponse, so a body that is not valid JSON for the
		// request type fails here as a JSON error.
		final Bundle result = parseResponse(request, httpHelper.execute().body);

		return result;
	}
}
