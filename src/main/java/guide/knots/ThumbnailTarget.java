/*
 * Pairs an ImageView with the row position it was requested for, so that a delivery can be checked
 * against the view's tag.
 */
package guide.knots;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a delivered thumbnail on its row's view only while the view's tag still holds the row's
 * position; a view reused for another row drops it.
 */
public final class ThumbnailTarget implements DrawableCallback {
	private final ImageView view;
	private final int position;

	public ThumbnailTarget(ImageView view, int position) {
		this.view = view;
		this.position = position;
	}

	@Override
	public final void onLoaded(BitmapDrawable drawable) {
		// The tag must be an Integer equal to position; a null or String tag never matches.
		if (Integer.valueOf(position).equals(view.getTag())) {
			view.setImageDrawable(drawable);
			view.setTag(null);
		}
	}
}
