/*
 * Hides the full-size recipe image when it is tapped, setting it GONE and starting a 400 ms fade
 * on it from full to zero alpha.
 */
package au.gov.belleren.betterhealth.android.ui.recipes.detail;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

class ImageHideListener implements View.OnClickListener {
    ImageHideListener(ImageClickListener imageListener, ImageView imageView) {
        this.imageListener = imageListener;
        this.imageView = imageView;
    }

    final ImageClickListener imageListener;
    final ImageView imageView;

    @Override
    public void onClick(View v) {
        imageView.setVisibility(View.GONE);
        AlphaAnimation anim = new AlphaAnimation(1f, 0.0f);
        anim.setDuration(400);
        imageView.startAnimation(anim);
    }
}
