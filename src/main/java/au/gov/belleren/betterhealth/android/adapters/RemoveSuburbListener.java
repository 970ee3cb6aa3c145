/*
 * When a row's close button is tapped, removes that suburb from the alert settings and saves the
 * settings. It then refreshes the suburb list and tells the change listener, if there is one.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.view.View;

import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.Suburb;

class RemoveSuburbListener implements View.OnClickListener {
    final SuburbRowHolder holder;
    final Suburb suburb;

    RemoveSuburbListener(SuburbRowHolder holder, Suburb suburb) {
        this.holder = holder;
        this.suburb = suburb;
    }

    @Override
    public void onClick(View view) {
        holder.owner.alertSettings.removeAlertLocation(suburb);
        UiHelper.saveAlertSettings(holder.owner.alertSettings);
        holder.owner.notifyDataSetChanged();
        // The listener may be null, so it is only told when one was given.
        if (holder.owner.listener != null) {
            holder.owner.listener.onChanged();
        }
    }
}
