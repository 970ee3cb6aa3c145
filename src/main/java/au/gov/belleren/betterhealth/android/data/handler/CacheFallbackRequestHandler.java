package au.gov.belleren.betterhealth.android.data.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import au.gov.belleren.betterhealth.android.data.DataRequestException;
import au.gov.belleren.betterhealth.android.data.RequestFactory;
import au.gov.belleren.betterhealth.android.helper.UiHelper;

import com.foxykeep.datadroid.requestmanager.Request;
import com.google.gson.Gson;
import com.prefs.store.PreferenceStore;

/**
 * Request handler that stores network results and falls back to the stored data when the network request fails.
 */
public class CacheFallbackRequestHandler extends RequestHandler
{
	public CacheFallbackRequestHandler(final Gson gson)
	{
		super(gson);
	}

	/**
	 * Only reached after the network path failed. With no entry under the key, the failure is
	 * reported as a data error rather than an empty result.
	 */
	private Bundle loadFromCache(final Context context, final Request request, final String key) throws DataRequestException, com.foxykeep.datadroid.exception.DataException
	{
		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		boolean hasCache = sharedPreferences.contains(key);
		if (!hasCache)
		{
			throw new com.foxykeep.datadroid.exception.DataException("Could not make network connection and no cache");
		}
		else
		{
			final String dataString = sharedPreferences.getString(key, null);
			// The stored string goes through the same parsing as a live response, so a model is
			// rebuilt when the request asks for one.
			final Bundle data = parseResponse(request, dataString);
			return data;
		}
	}

	@Override
	public Bundle execute(Context context, Request request) throws DataRequestException, com.foxykeep.datadroid.exception.DataException
	{
		Bundle result;
		// The cache key comes from the request's data field. A blank key is rejected before any
		// network call is made.
		final String key = request.getString(RequestFactory.keyDataKey);
		if (!UiHelper.isBlank(key))
		{
			try
			{
				result = new NetworkRequestHandler(gson).execute(context, request);
				PreferenceStore.save(context, key, result.getParcelable(RequestFactory.keyModel));
			}
			catch (Exception e)
			{
				result = loadFromCache(context, request, key);
			}
		}
		else
		{
			throw new DataRequestException("No available key to cache with");
		}
		return result;
	}
}
