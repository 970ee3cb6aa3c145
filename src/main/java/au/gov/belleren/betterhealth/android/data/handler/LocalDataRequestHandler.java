package au.gov.belleren.betterhealth.android.data.handler;

import android.content.Context;
import android.os.Bundle;

import au.gov.belleren.betterhealth.android.data.DataRequestException;
import au.gov.belleren.betterhealth.android.data.RequestFactory;
import au.gov.belleren.betterhealth.android.helper.UiHelper;

import com.foxykeep.datadroid.requestmanager.Request;
import com.google.a.k;

/**
 * LocalDataRequestHandler to handle requests for local data
 */
public class LocalDataRequestHandler extends RequestHandler
{
	public LocalDataRequestHandler(final k gson)
	{
		super(gson);
	}

	@Override
	public Bundle a(Context context, Request request) throws DataRequestException
	{
		final String url = request.b(RequestFactory.KEY_BASE_URL);
		String responseString = UiHelper.readAssetFile(context, url);

		final Bundle result = parseResponse(request, responseString);

		return result;
	}

}
