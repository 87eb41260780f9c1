/*
 * Tracks one ImageView for a PhotoViewPager and marks it active or inactive through the pager. The
 * view is held weakly and set through setView; activate and deactivate do nothing if the pager is
 * null or the view is gone.
 */
package guide.knots;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class PhotoPagerImageController {

	PhotoViewPager pager = null;
	private WeakReference<ImageView> viewRef = null;

	public PhotoPagerImageController(PhotoViewPager pager) {
		super();
		this.pager = pager;
		// Leaves a weak reference to null, so getView returns null until a real view is set.
		setView(null);
	}

	private ImageView getView() {
		return viewRef != null ? viewRef.get() : null;
	}

	public final void activate() {
		final ImageView imageView = getView();
		if (imageView != null && pager != null) {
			pager.setImageActive(imageView, true);
		}
	}

	public final void setView(ImageView imageView) {
		// Each call replaces the reference; passing null clears the view.
		viewRef = new WeakReference<>(imageView);
	}

	public final void deactivate() {
		final ImageView imageView = getView();
		if (imageView != null && pager != null) {
			pager.setImageActive(imageView, false);
		}
	}

}
