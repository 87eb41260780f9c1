/*
 * Runnable that shows the held bitmap on an ImageViewTouchBase, passing its rotation and a flag
 * for preserving the current transform.
 */
package guide.knots;

final class DeferredImageSetter implements Runnable {
	final boolean preserveTransform;
	final ImageViewTouchBase base;
	final RotatedBitmap bitmapHolder;

	DeferredImageSetter(ImageViewTouchBase base, RotatedBitmap bitmapHolder, boolean preserveTransform) {
		this.base = base;
		this.bitmapHolder = bitmapHolder;
		this.preserveTransform = preserveTransform;
	}

	@Override
	public final void run() {
		// The rotation is read when run executes, not when the runnable is built.
		this.base.showBitmap(this.bitmapHolder.bitmap, bitmapHolder.getRotation(), this.preserveTransform);
	}
}
