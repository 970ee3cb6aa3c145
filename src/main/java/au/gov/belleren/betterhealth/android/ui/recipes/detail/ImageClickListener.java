/*
 * On a tap on the recipe image, loads the full-size image into the full-view ImageView of
 * RecipeDetailAboutFragment and sets a listener that hides it when it is tapped.
 */
package au.gov.belleren.betterhealth.android.ui.recipes.detail;

import android.view.View;
import android.widget.ImageView;

import au.gov.belleren.betterhealth.android.R;

class ImageClickListener implements View.OnClickListener {
    final RecipeDetailAboutFragment detailFragment;

    ImageClickListener(RecipeDetailAboutFragment fragment) {
        detailFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ImageView fullimageView = (ImageView) detailFragment.contentView.findViewById(R.id.img_fullview);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .displayImage(RecipeDetailAboutFragment.buildImageUrl(detailFragment.detail), fullimageView, detailFragment.loadingListener);
        // Each tap installs a new hide listener, which replaces the one set before.
        fullimageView.setOnClickListener(new ImageHideListener(this, fullimageView));
    }
}
