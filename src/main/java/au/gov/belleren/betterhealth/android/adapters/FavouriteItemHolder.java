/*
 * Caches the title and street views of a favourite row and shows the street line only when the
 * item has a non-blank street.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.view.View;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.helper.UiHelper;
import au.gov.belleren.betterhealth.android.model.FavouriteHealthServices.FavouriteItem;

class FavouriteItemHolder {
	private TextView title;
	private TextView street;

	public FavouriteItemHolder(View view) {
		title = (TextView)view.findViewById(R.id.text_title);
		street = (TextView)view.findViewById(R.id.street);
	}

	public void bind(FavouriteItem item) {
		title.setText(item.name);

		// Recycled rows may have had the street hidden earlier, so the visible branch sets VISIBLE
		// again; GONE also removes the line's space.
		if (!UiHelper.isBlank(item.street)) {
			street.setText(item.street);
			street.setVisibility(View.VISIBLE);
		} else {
			street.setVisibility(View.GONE);
		}

	}
}
