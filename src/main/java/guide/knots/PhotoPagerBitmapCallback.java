package guide.knots;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.SoftReference;

/**
 * Callback that sets a loaded bitmap on a PhotoPagerImageView whose tag still matches the url.
 * 
 */
public final class PhotoPagerBitmapCallback implements DrawableCallback {
	private final String url;
	/**
	 * A soft reference, so an unfinished load does not hold on to the view.
	 */
	private final SoftReference<PhotoPagerImageView> viewRef;

	public PhotoPagerBitmapCallback(PhotoPagerImageView view, String url) {
		this.viewRef = new SoftReference<>(view);
		this.url = url;
	}

	@Override
	public final void onLoaded(BitmapDrawable drawable) {
		PhotoPagerImageView imageView = viewRef.get();
		if (imageView != null) {
			Object tag = imageView.getTag();
			// A tag naming another url means the view was reused, so this bitmap is dropped.
			if (tag instanceof String) {
				String tagUrl = (String) tag;
				if (tagUrl.equalsIgnoreCase(url)) {
					Bitmap bitmap = drawable.getBitmap();
					// Only the bitmap is passed on, not the drawable wrapping it.
					imageView.setImageBitmapReset(bitmap);
					imageView.setTag(null); // in case the same url has to be reused
				}
			}
		}
	}
}
