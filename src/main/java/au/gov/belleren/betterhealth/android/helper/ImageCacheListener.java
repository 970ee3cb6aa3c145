package au.gov.belleren.betterhealth.android.helper;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import au.gov.belleren.betterhealth.android.BHApp;

public class ImageCacheListener extends com.c.a.b.a.j
{
	@Override
	public void a(final String imageUri, final View view, final Bitmap loadedImage)
	{
		// Unlike FadeInListener, this fades in on every load and also stores the bitmap in the
		// app's image cache.
		view.setVisibility(View.VISIBLE);
		// use library version of fade in.
		com.c.a.b.c.b.a(((ImageView)view), 500);
		BHApp.getImageLoader(view.getContext()).cacheBitmap(loadedImage, imageUri);
	}
}
