package au.gov.belleren.betterhealth.android.data.handler;

import android.os.Bundle;
import android.os.Parcelable;

import au.gov.belleren.betterhealth.android.data.DataRequestException;
import au.gov.belleren.betterhealth.android.data.RequestFactory;
import au.gov.belleren.betterhealth.android.data.RequestType;
import au.gov.belleren.betterhealth.android.model.DataObject;

import com.foxykeep.datadroid.requestmanager.Request;
import com.google.a.af;
import com.google.a.k;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Base for handlers that turn a response string into a result bundle using the shared gson
 * instance.
 */
public abstract class RequestHandler implements com.foxykeep.datadroid.d.f
{
	protected k gson;

	public RequestHandler(final k gson)
	{
		this.gson = gson;
	}

	/**
	 * Create bundle containing a standard response key
	 */
	protected static Bundle createBundle(final String response)
	{
		final Bundle result = new Bundle();
		result.putString(RequestFactory.KEY_RESPONSE, response);
		return result;
	}

	private void putResult(final Object result, final Bundle bundle)
	{
		if (result instanceof ArrayList)
		{
			bundle.putParcelableArrayList(RequestFactory.KEY_MODEL, (ArrayList<? extends Parcelable>)result);
		}
		else if (result instanceof DataObject)
		{
			bundle.putParcelable(RequestFactory.KEY_MODEL, (Parcelable)result);
		}
	}

	/**
	 * Put the response string in a bundle and, when the request asks for it, the parsed model too.
	 */
	protected Bundle parseResponse(final Request request, final String responseString) throws DataRequestException
	{
		final Type type = getType(request);
		final Bundle result = createBundle(responseString);

		if (request.a(RequestFactory.KEY_CREATE_MODEL))
		{
			Object model;

			try
			{
				model = gson.a(responseString, type);
			}
			catch (af e)
			{
				throw new af("JSON error on " + request.b(RequestFactory.KEY_BASE_URL), e);
			}

			// A null model, for example from an empty response string, is an error rather than an
			// empty result.
			if (model != null)
			{
				putResult(model, result);
			}
			else
			{
				throw new DataRequestException("model error on " + request.b(RequestFactory.KEY_BASE_URL));
			}
		}

		return result;
	}

	private Type getType(final Request request)
	{
		return RequestType.fromIndex(request.a()).getType();
	}

}
