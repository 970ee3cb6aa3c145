/*
 * Serves menu responses from a disk cache keyed by menu name and timestamp, and otherwise fetches
 * them through NetworkRequestHandler and stores the raw response for later requests.
 */
package au.gov.belleren.betterhealth.android.data.handler;

import android.content.Context;
import android.os.Bundle;

import au.gov.belleren.betterhealth.android.data.DataRequestException;
import au.gov.belleren.betterhealth.android.data.MenuCache;
import au.gov.belleren.betterhealth.android.data.RequestFactory;
import au.gov.belleren.betterhealth.android.helper.UiHelper;

import com.foxykeep.datadroid.requestmanager.Request;
import com.google.gson.Gson;
import com.bralevik.common.logging.FileLogger;

import java.io.IOException;

/**
 * WebCacheRequestHandler serves menu responses from the local web cache when available,
 * otherwise fetches them from the network and stores them in the cache.
 */
public class WebCacheRequestHandler extends RequestHandler
{
	private static final String TAG = WebCacheRequestHandler.class.getSimpleName();

	public WebCacheRequestHandler(final Gson gson)
	{
		super(gson);
	}

	@Override
	public Bundle execute(Context context, Request request) throws DataRequestException, com.foxykeep.datadroid.exception.ConnectionException
	{
		Bundle result;
		MenuCache cache;

		// If the cache cannot be opened the handler still works, going straight to the network
		// without storing anything.
		try
		{
			cache = new MenuCache(context);
		}
		catch (IOException e)
		{
			FileLogger.logError(TAG, "Could not create web cache", e);
			cache = null;
		}

		final String menu = request.getString(RequestFactory.keyMenu);
		final String timestamp = request.getString(RequestFactory.keyTimestamp);
		String data = null;

		if (cache != null)
		{
			data = cache.getMenu(menu, timestamp);

			// A blank cached entry counts as a miss, so the network is tried.
			if (!UiHelper.isBlank(data))
			{
				result = parseResponse(request, data);
				return result;
			}
		}

		// A network or parse failure is thrown to the caller here, before anything is written to
		// the cache.
		result = new NetworkRequestHandler(gson).execute(context, request);
		if (cache != null)
		{
			// The raw response string, not the parsed model, is stored, so a cache hit parses it
			// again.
			cache.putMenu(menu, timestamp, result.getString(RequestFactory.keyResponse));
		}

		return result;
	}
}
