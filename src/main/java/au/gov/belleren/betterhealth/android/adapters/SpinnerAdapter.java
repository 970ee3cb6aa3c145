/*
 * Backs a spinner with a list of strings using the platform spinner layouts. The closed spinner
 * shows white text and the drop-down list shows black text. Each view gets its own
 * SimpleTextHolder, and both bind paths show the string at the given position.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SpinnerAdapter extends HolderArrayAdapter<String> {

    public SpinnerAdapter(Context context, List<String> objects) {
        super(context, 0, objects);
    }

    @Override
    public View createView(LayoutInflater layoutInflater, int viewType, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(android.R.layout.simple_spinner_item, viewGroup, false);
        // White text for the selected value shown in the closed spinner, set once when the view is
        // created.
        view.setTag(new SimpleTextHolder(view, Color.WHITE));
        return view;
    }

    @Override
    public void bindView(Context context, View view, int position) {
        SimpleTextHolder holder = (SimpleTextHolder) view.getTag();
        holder.showText( getItem(position) );
    }

    @Override
    public View createDropDownView(LayoutInflater layoutInflater, int viewType, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(android.R.layout.simple_spinner_dropdown_item, viewGroup, false);
        // Drop-down rows use black text.
        view.setTag(new SimpleTextHolder(view, Color.BLACK));
        return view;
    }

    @Override
    public void bindDropDownView(Context context, View view, int position) {
        SimpleTextHolder holder = (SimpleTextHolder) view.getTag();
        holder.showText( getItem(position) );
    }
}
