/*
 * A zoomable view for a photo viewer page; setImageBitmapReset drops any zoom and pinch target
 * before fitting a new bitmap.
 */
package guide.knots;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The zoomable photo of a photo viewer page.
 */
public final class PhotoPagerImageView extends ImageViewTouch {
	public PhotoPagerImageView(Context context) {
		// No attributes are passed, because the view is built in code.
		super(context, null);
	}
	
	/**
	 * Shows the bitmap fitted to the view, at scale 1.
	 */
	public final void setImageBitmapReset(Bitmap bitmap) {
		targetScale = 1f;
		showBitmap(bitmap, 0, false);
	}
}
