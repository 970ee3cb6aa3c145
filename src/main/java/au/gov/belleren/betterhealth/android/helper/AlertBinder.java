/*
 * Wires alert settings into views: binds switches to alert items, folds sections while their alert
 * is off, fills the sound picker and plays a chosen alert sound through one shared player.
 */
package au.gov.belleren.betterhealth.android.helper;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.adapters.AlertSoundSpinnerAdapter;
import au.gov.belleren.betterhealth.android.model.AlertResult;
import au.gov.belleren.betterhealth.android.model.AlertSettings;
import au.gov.belleren.betterhealth.android.model.alert.AlertItem;
import au.gov.belleren.betterhealth.android.model.alert.AlertSound;

import java.util.List;

public class AlertBinder
{
	/**
	 * Shared by every caller, so starting a new sound replaces the one playing.
	 */
	private static MediaPlayer mediaPlayer;

	/**
	 * Null lists and null contents count as zero; for example, results with 2, null and 3 contents
	 * give 5.
	 */
	public static int countContents(final List<AlertResult> results)
	{
		int total = 0;
		if (results != null)
		{
			for (final AlertResult result : results)
			{
				if (result.contents != null)
				{
					total += result.contents.size();
				}
			}
		}
		return total;
	}

	public static void playAlertSound(final Context context, final AlertSettings alerts, final AlertSound value)
	{
		// The settings are saved before the sound plays, so the choice is stored even when
		// playback fails.
		UiHelper.saveAlertSettings(alerts);
		// The sound played before is released, so at most one player is held.
		if (mediaPlayer != null) mediaPlayer.release();
		mediaPlayer = MediaPlayer.create(context, value.getResourceId());
		mediaPlayer.start();
	}

	public static void bindAlertItemWithSubtitle(final View view, final int titleId, final int captionId, final int subtitleId, final AlertItem alertItem, final CompoundButton.OnCheckedChangeListener listener)
	{
		bindAlertItem(view, titleId, captionId, alertItem, listener);
		// The subtitle text goes into text_subtitle inside the view found under titleId.
		UiHelper.setTextById(view, subtitleId, titleId, R.id.text_subtitle);
	}

	/**
	 * The switch is set to the item's state before the listener is attached, so that first
	 * setChecked does not reach the listener.
	 */
	public static void bindAlertItem(final View view, final int titleId, final int captionId, final AlertItem alertItem, final CompoundButton.OnCheckedChangeListener listener)
	{
		final View alertView = view.findViewById(titleId);

		// set the caption of the alert item
		UiHelper.setTextById(alertView, captionId, R.id.text_title);

		// bind the toggle to the alert item
		final SwitchCompat alertToggle = (SwitchCompat)alertView.findViewById(R.id.toggle);
		alertToggle.setChecked(alertItem.isOn());

		// The listener writes the new state back into the item before passing the event on.
		final AlertToggleListener alertToggleListener = new AlertToggleListener(alertItem, listener);
		alertToggle.setOnCheckedChangeListener(alertToggleListener);
	}

	public static void bindFoldableAlertItem(final View view, final int captionId, final AlertItem alertItem, final CompoundButton.OnCheckedChangeListener listener)
	{
		// bindAlertItem attaches an AlertToggleListener that is then replaced below;
		// AlertFoldListener extends it, so the item is still updated and the caller's listener
		// still called.
		bindAlertItem(view, R.id.title, captionId, alertItem, listener);

		// hide the stuff while it's off
		final SwitchCompat alertToggle = (SwitchCompat)UiHelper.findViewByIds(view, R.id.title, R.id.toggle);
		final View foldView = view.findViewById(R.id.layout_fold);

		final AlertFoldListener alertFoldListener = new AlertFoldListener(alertItem, foldView, listener);
		alertToggle.setOnCheckedChangeListener(alertFoldListener);
		// The starting visibility follows the item, since the listener only reacts to later
		// changes.
		foldView.setVisibility(alertItem.isOn() ? View.VISIBLE : View.GONE);
	}

	public static void bindSoundSpinner(final View view, final AlertSoundSpinnerAdapter adapter, final AlertSound alertSound, final AdapterView.OnItemSelectedListener listener)
	{
		UiHelper.setTextById(view, R.string.alert_sound, R.id.sound, R.id.text_title);

		final Spinner spinner = (Spinner)UiHelper.findViewByIds(view, R.id.sound, R.id.spinner);
		spinner.setAdapter(adapter);
		// The spinner position is the enum ordinal, so the adapter must list sounds in AlertSound
		// declaration order.
		spinner.setSelection(alertSound.ordinal(), false);
		spinner.setOnItemSelectedListener(listener);
	}
}
