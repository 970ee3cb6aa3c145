package au.gov.belleren.betterhealth.android.helper;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FadeInListener extends com.c.a.b.a.j
{
	/**
	 * Shared by all instances, so each URI fades in only once per process. Entries are never
	 * removed.
	 */
	static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage)
	{
		final ImageView imageView = (ImageView)view;
		final boolean firstDisplay = !loadedUrls.contains(imageUri);
		if (firstDisplay)
		{
			// Fades in over 500 ms.
			com.c.a.b.c.b.a(imageView, 500);
			loadedUrls.add(imageUri);
		}

		imageView.setVisibility(View.VISIBLE);
	}
}
