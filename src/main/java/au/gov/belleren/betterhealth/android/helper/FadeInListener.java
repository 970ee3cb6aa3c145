/*
 * Fades in an image the first time its URL finishes loading in this process and shows it at once
 * on later loads.
 */
package au.gov.belleren.betterhealth.android.helper;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FadeInListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener
{
	/**
	 * Static and synchronized, so loads on any thread share it; it only grows, and each URL fades
	 * at most once.
	 */
	static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		final ImageView imageView = (ImageView)view;
		// The check and the add are two steps, so two loads of one URL at the same moment could
		// both fade.
		final boolean firstDisplay = !loadedUrls.contains(imageUri);
		if (firstDisplay)
		{
			com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
			loadedUrls.add(imageUri);
		}

		imageView.setVisibility(View.VISIBLE);
	}
}
