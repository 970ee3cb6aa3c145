/*
 * Fills a subcategory row with its name. When the item names an image, it loads that image from
 * the app's bundled recipe_images assets through the owning adapter's loader.
 */
package au.gov.belleren.betterhealth.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import au.gov.belleren.betterhealth.android.R;
import au.gov.belleren.betterhealth.android.helper.UiHelper;

class SubCategoryRowHolder {

    final CategoryListAdapter owner;

    TextView titleView;
    ImageView imageView;

    public SubCategoryRowHolder(CategoryListAdapter owner, View view) {
        this.owner = owner;
        titleView = (TextView) view.findViewById(R.id.text_title);
        imageView = (ImageView) view.findViewById(R.id.category_image);
    }

    public void bind(CategoryItem item) {
        titleView.setText(item.name);
        // Visibility is set on every bind from whether the item has an image, so a recycled row
        // doesn't keep showing a former item's picture.
        UiHelper.setViewHidden(imageView, item.image == null);
        if (item.image != null) {
            owner.imageLoader.displayImage("assets://recipe_images/" + item.image, imageView, owner.loadingListener);
        }
    }
}
