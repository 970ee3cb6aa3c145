/*
 * Lists help and advice contacts by name, one row per contact, using cached row holders.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.model.HelpAndAdvice;
import au.gov.belleren.betterhealth.android.model.HelpAndAdvice.HelpAdviceContact;

public class HelpContactsAdapter extends HolderArrayAdapter<HelpContactItem> {

    public HelpContactsAdapter(Context context) {
        // The resource id 0 is never inflated, because rows come from createView.
        super(context, 0);
    }

    @Override
    public View createView(LayoutInflater inflater, int position, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_list_cell, parent, false);
        view.setTag(new ContactHolder(view));
        return view;
    }

    @Override
    public void bindView(Context context, View view, int position) {
        ContactHolder holder = (ContactHolder)view.getTag();
        HelpContactItem item = getItem(position);
        holder.bind(item);
    }

    public void setAdvice(HelpAndAdvice advice) {
        // A null advice leaves the current rows unchanged. Otherwise the list is cleared and
        // rebuilt from the contacts in order, carrying name, hours, phone and website, although a
        // row shows only the name.
        if (advice != null) {
            clear();
            for (HelpAdviceContact contact : advice.contacts) {
                add(new HelpContactItem(contact.name, contact.hours, contact.phone, contact.website));
            }
            notifyDataSetChanged();
        }
    }
}
