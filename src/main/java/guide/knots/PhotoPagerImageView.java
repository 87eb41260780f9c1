package guide.knots;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The zoomable photo of a photo viewer page.
 */
public final class PhotoPagerImageView extends ImageViewTouch {
	public PhotoPagerImageView(Context context) {
		super(context, null);
	}
	
	/**
	 * Shows the bitmap fitted to the view, at scale 1.
	 */
	public final void setImageBitmapReset$1fdc9e65(Bitmap bitmap) {
		c = 1f;
		a(bitmap, 0, false);
	}
}
