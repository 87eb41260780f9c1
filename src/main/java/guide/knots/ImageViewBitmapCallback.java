/*
 * Image-load callback that sets the drawable on an ImageView only if the view still exists and its
 * String tag matches the url.
 */
package guide.knots;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewBitmapCallback implements DrawableCallback {
	private final String url;
	/**
	 * A soft reference, so the callback does not keep the view from being reclaimed.
	 */
	private final SoftReference<ImageView> viewRef;

	public ImageViewBitmapCallback(ImageView view, String url) {
		this.viewRef = new SoftReference<>(view);
		this.url = url;
	}

	@Override
	public final void onLoaded(BitmapDrawable bitmap) {
		ImageView imageView = viewRef.get();
		if (imageView != null) {
			Object tag = imageView.getTag();
			if (tag instanceof String) {
				String tagUrl = (String) tag;
				// The match ignores case, and any non-String or null tag means the view has moved
				// to another image, so the result is dropped.
				if (tagUrl.equalsIgnoreCase(url)) {
					imageView.setImageDrawable(bitmap);
					imageView.setTag(null); // in case the same url has to be
											// reused
				}
			}
		}
	}
}
