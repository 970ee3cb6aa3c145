/*
 * Makes a loaded image visible, fades it in on every load, and hands the bitmap to the app's image
 * loader cache under its URL.
 */
package au.gov.belleren.betterhealth.android.helper;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import au.gov.belleren.betterhealth.android.BHApp;

public class ImageCacheListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener
{
	@Override
	public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage)
	{
		view.setVisibility(View.VISIBLE);
		// use library version of fade in.
		com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(((ImageView)view), 500);
		// The bitmap is cached after it is shown, keyed by the image URL.
		BHApp.getImageLoader(view.getContext()).cacheBitmap(loadedImage, imageUri);
	}
}
