/*
 * Decides per touch whether the pager or the shown photo handles a drag, going by the image that
 * the page controllers register through setImageActive.
 */
package guide.knots;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The photo viewer's pager. A drag turns the page unless the shown photo is zoomed in or pinched;
 * then the photo gets the touches.
 */
public final class PhotoViewPager extends ViewPager {
	private ImageViewTouch activeImage = null;
	
	public PhotoViewPager(Context context) {
		super(context);
	}
	
	/**
	 * Makes the image the shown one, or forgets it when it is deactivated.
	 */
	public final void setImageActive(ImageView image, boolean active) {
		if (active) {
			// The image must be an ImageViewTouch, or the cast throws.
			activeImage = (ImageViewTouch) image;
		}
		else if (activeImage == image) {
			// Only the registered image can clear itself, so a late deactivation of an old page
			// leaves the new one active.
			activeImage = null;
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (activeImage != null && (activeImage.getScale() > 1f || activeImage.twoFingerDetector.isInProgress())) {
			// Returning false hands the drag on to the image.
			return false;
		}
		return super.onInterceptTouchEvent(event);
	}
}
