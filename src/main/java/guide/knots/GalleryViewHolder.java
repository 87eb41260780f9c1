package guide.knots;

import android.widget.ImageView;

/**
 * A structure which holds references to views inside a particular cell of the
 * gallery view grid.
 */
final class GalleryViewHolder {
	/**
	 * Set once at inflation and sized by GalleryAdapter to a square of thumbnailSize.
	 */
	ImageView thumbnail = null;
}
