/*
 * Shows a bitmap through two matrices: baseMatrix rotates, fits and centres it, suppMatrix holds
 * the user's zoom and moves, and their product becomes the image matrix. zoomTo and panBy change
 * suppMatrix and then call center, which pulls the image back over gaps; moveBy skips that step. A
 * bitmap given before the view has a width waits in onLayoutRunnable until the next layout.
 * Animations run as ZoomAnimation and PanAnimation posted on animationHandler.
 */
package guide.knots;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An {@code ImageView} which shows its bitmap fitted to the view and lets it be zoomed and moved
 * through an image matrix.
 */
public class ImageViewTouchBase extends ImageView {
	/**
	 * Runs the zoom and pan animations.
	 */
	final Handler animationHandler = new Handler();
	
	/**
	 * Fits the bitmap to the view.
	 */
	private final Matrix baseMatrix = new Matrix();
	
	/**
	 * The zoom and moves on top of the fitted bitmap.
	 */
	private final Matrix suppMatrix = new Matrix();
	
	/**
	 * Scratch array reused by getScale.
	 */
	private final float[] values = new float[9];
	
	/**
	 * Stays 1 until a bitmap has been laid out.
	 */
	private float maxZoom = 1f;
	
	/**
	 * A bitmap set before the view had its size, shown at the next layout.
	 */
	private Runnable onLayoutRunnable = null;
	
	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		final Runnable r = onLayoutRunnable;
		if (r != null) {
			// Cleared before it runs, so the runnable may defer again without its new request
			// being wiped.
			onLayoutRunnable = null;
			r.run();
		}
	}
	
	/**
	 * Shows the bitmap, rotated by the given degrees, fitted and centred in the view.
	 * @param preserveTransform whether the zoom and moves made so far are kept
	 */
	public void showBitmap(Bitmap bitmap, int rotation, boolean preserveTransform) {
		if (getWidth() <= 0) {
			// Only the last deferred bitmap is kept; one already waiting is replaced.
			onLayoutRunnable = new DeferredImageSetter(this, new RotatedBitmap(bitmap, rotation), preserveTransform);
			return;
		}
		setImageBitmap(bitmap);
		baseMatrix.reset();
		final Drawable d = getDrawable();
		if (d != null) {
			RectF bounds = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			baseMatrix.postRotate(rotation);
			baseMatrix.mapRect(bounds);
			// A 2000 x 1000 bitmap in a 1000 x 1000 view gives min(0.5, 1) = 0.5. A rotation of 90
			// first turns the bounds to 1000 x 2000, so the height sets the limit instead.
			final float scale = Math.min(getWidth() / bounds.width(), getHeight() / bounds.height());
			baseMatrix.postTranslate(-bounds.centerX(), -bounds.centerY());
			baseMatrix.postScale(scale, scale);
			// These steps move the bitmap's centre to the origin, scale it, then move it to the
			// view's centre: in the example the bitmap lands at 0..1000 by 250..750, and maxZoom
			// becomes max(1, 2) * 4 = 8.
			baseMatrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
			// up to four times the size at which the bitmap fills the view or shows its pixels 1:1
			maxZoom = Math.max(1f, 1f / scale) * 4f;
		}
		if (!preserveTransform) {
			// A new bitmap otherwise starts at scale 1, fitted and centred.
			suppMatrix.reset();
		}
		apply();
	}
	
	private void apply() {
		setImageMatrix(displayMatrix());
	}
	
	private Matrix displayMatrix() {
		Matrix display = new Matrix(baseMatrix);
		display.postConcat(suppMatrix);
		return display;
	}
	
	/**
	 * Returns the zoom on top of the fitted bitmap; 1 when it is only fitted.
	 */
	public float getScale() {
		suppMatrix.getValues(values);
		// zoomTo scales both axes by the same factor, so the x scale stands for both.
		return values[Matrix.MSCALE_X];
	}
	
	public float getMaxZoom() {
		return maxZoom;
	}
	
	/**
	 * Zooms to the scale around (cx, cy), then closes any gap at the edges.
	 */
	public void zoomTo(float scale, float cx, float cy) {
		// The factor is relative to the current zoom: going from 2 to 3 gives a delta of 1.5.
		final float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, cx, cy);
		center();
	}
	
	/**
	 * Zooms to the scale around (cx, cy) over the given milliseconds.
	 */
	public void zoomTo(float scale, float cx, float cy, float durationMs) {
		final float start = getScale();
		// The rate is the scale change per millisecond: from 1 to 3 over 200 ms it is 0.01.
		animationHandler.post(new ZoomAnimation(this, durationMs, System.currentTimeMillis(), start,
				(scale - start) / durationMs, cx, cy));
	}
	
	/**
	 * Moves the image, then closes any gap at the edges.
	 */
	public void panBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		center();
	}
	
	/**
	 * Moves the image as it is, gaps included: one step of a fling.
	 */
	public void moveBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		// No gap check is made here, unlike in panBy.
		apply();
	}
	
	/**
	 * Moves the image by (dx, dy) over 500 ms, slowing to a stop.
	 */
	public void flingBy(float dx, float dy) {
		animationHandler.post(new PanAnimation(this, System.currentTimeMillis(), dx, dy));
	}
	
	private void center() {
		final RectF shift = getCenter();
		// The shifts are in view pixels and are applied on top of the user's transform.
		suppMatrix.postTranslate(shift.left, shift.top);
		apply();
	}
	
	/**
	 * Returns, as left and top, the shifts that centre an image smaller than the view or close a
	 * gap at an edge; 0 where none is needed.
	 */
	public RectF getCenter() {
		final RectF result = new RectF();
		final Drawable d = getDrawable();
		if (d != null) {
			RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			// The drawable's bounds as displayed, through both matrices.
			displayMatrix().mapRect(rect);
			result.left = shift(rect.left, rect.right, getWidth());
			result.top = shift(rect.top, rect.bottom, getHeight());
		}
		return result;
	}
	
	private static float shift(float start, float end, int size) {
		// An image narrower than the view is centred: 500 wide starting at 100 in a 1000-wide view
		// gives 250 - 100 = 150.
		if (end - start < size) {
			return (size - (end - start)) / 2f - start;
		}
		if (start > 0) {
			// A wider image with a gap at the start is pulled back: a start of 50 gives -50.
			return -start;
		}
		if (end < size) {
			// A wider image with a gap at the end is pushed over: -1200 to 800 in a 1000-wide view
			// gives 200.
			return size - end;
		}
		return 0;
	}
}
