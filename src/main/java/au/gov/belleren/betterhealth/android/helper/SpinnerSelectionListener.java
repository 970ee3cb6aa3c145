/*
 * Applies spinner picks to the services list filter. Early selection events are skipped until a
 * counter held by the fragment reaches its load state, then the picked text is matched to an hours
 * filter or taken as a language, and services reload only when the fragment reports a change.
 */
package au.gov.belleren.betterhealth.android.helper;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import au.gov.belleren.betterhealth.android.ui.services.HoursFilter;
import au.gov.belleren.betterhealth.android.ui.services.ServicesLocationsFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener
{
	private static final String TAG = SpinnerSelectionListener.class.getSimpleName();
	/**
	 * Owns selectionIndex and loadState, which this listener reads and advances.
	 */
	private ServicesLocationsFragment presenter;

	public SpinnerSelectionListener(final ServicesLocationsFragment presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id)
	{
		// With loadState 2 and selectionIndex 0 the first two events are skipped and the third is
		// applied.
		if (presenter.selectionIndex < presenter.loadState)
		{
			presenter.selectionIndex++;
		}
		else
		{
			// The adapter must hold strings, or this cast fails.
			final String selectedItem = (String)parent.getAdapter().getItem(position);
			boolean filterChanged = false;

			// Matching uses each filter's toString, so the spinner labels must equal those
			// strings.
			if (selectedItem.equals(HoursFilter.AFTER_HOURS.toString()))
			{
				filterChanged = presenter.setHoursFilter(HoursFilter.AFTER_HOURS);
			}
			else if (selectedItem.equals(HoursFilter.HOURS_ALL.toString()))
			{
				filterChanged = presenter.setHoursFilter(HoursFilter.HOURS_ALL);
			}
			else if (selectedItem.equals(HoursFilter.OPEN_NOW.toString()))
			{
				filterChanged = presenter.setHoursFilter(HoursFilter.OPEN_NOW);
			}
			else
			{
				// we can assume it's a language selection,
				// and the language entry itself maps to an empty selection
				final String languageSelection = selectedItem.equals(HoursFilter.LANGUAGE.toString()) ? "" : selectedItem;

				// Any text that is not an hours filter becomes the language filter.
				filterChanged = presenter.setFilter(HoursFilter.LANGUAGE, languageSelection);
			}

			try
			{
				// The encoded value is discarded: RequestFactory encodes the language into the URL.
				URLEncoder.encode(selectedItem, "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				// this probably will never happen
				Log.e(TAG, "selection couldn't be URL encoded", e);
			}

			// Services reload only when a setter reports a change, so picking the current value
			// again loads nothing.
			if (filterChanged)
			{
				presenter.loadServices();
			}
		}
	}

	@Override
	public void onNothingSelected(final AdapterView<?> parent)
	{

	}

}
