/*
 * Base for the request operations: holds the shared Gson, wraps each response string in a bundle
 * under keyResponse and, when the request sets keyCreateModel, parses it into the Java type tied
 * to the request's type index and stores it under keyModel.
 */
package au.gov.belleren.betterhealth.android.data.handler;

import android.os.Bundle;
import android.os.Parcelable;

import au.gov.belleren.betterhealth.android.data.DataRequestException;
import au.gov.belleren.betterhealth.android.data.RequestFactory;
import au.gov.belleren.betterhealth.android.data.RequestType;
import au.gov.belleren.betterhealth.android.model.DataObject;

import com.foxykeep.datadroid.requestmanager.Request;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

public abstract class RequestHandler implements com.foxykeep.datadroid.service.RequestService.Operation
{
	/**
	 * Shared by subclasses, which pass it on when they create a NetworkRequestHandler.
	 */
	protected Gson gson;

	public RequestHandler(final Gson gson)
	{
		this.gson = gson;
	}

	/**
	 * Create bundle containing a standard response key
	 */
	protected static Bundle createBundle(final String response)
	{
		final Bundle result = new Bundle();
		result.putString(RequestFactory.keyResponse, response);
		return result;
	}

	/**
	 * A list goes in as a parcelable list and a DataObject as one parcelable; any other parsed
	 * type leaves keyModel unset without an error.
	 */
	private void putResult(final Object result, final Bundle bundle)
	{
		if (result instanceof ArrayList)
		{
			bundle.putParcelableArrayList(RequestFactory.keyModel, (ArrayList<? extends Parcelable>)result);
		}
		else if (result instanceof DataObject)
		{
			bundle.putParcelable(RequestFactory.keyModel, (Parcelable)result);
		}
	}

	/**
	 * Put the response string in a bundle and, when the request asks for it, the parsed model too.
	 */
	protected Bundle parseResponse(final Request request, final String responseString) throws DataRequestException
	{
		// The type is looked up before parsing, so the request type index must map to a
		// RequestType entry.
		final Type type = getType(request);
		final Bundle result = createBundle(responseString);

		// When keyCreateModel is false only the raw string is returned and no parsing is done.
		if (request.getBoolean(RequestFactory.keyCreateModel))
		{
			Object model;

			try
			{
				model = gson.fromJson(responseString, type);
			}
			catch (JsonSyntaxException e)
			{
				// Rethrown with the URL added so the failing endpoint shows in the error.
				throw new JsonSyntaxException("JSON error on " + request.getString(RequestFactory.keyBaseUrl), e);
			}

			if (model != null)
			{
				putResult(model, result);
			}
			else
			{
				// Gson yields null for an empty or null response string, which is reported as a
				// model error.
				throw new DataRequestException("model error on " + request.getString(RequestFactory.keyBaseUrl));
			}
		}

		return result;
	}

	private Type getType(final Request request)
	{
		return RequestType.fromIndex(request.getRequestType()).getType();
	}

}
