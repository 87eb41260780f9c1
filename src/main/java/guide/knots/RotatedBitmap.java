package guide.knots;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * RotatedBitmap holds a bitmap, its rotation and the size of the bitmap
 * once rotated.
 * 
 */
public final class RotatedBitmap {
	Bitmap bitmap;
	int bitmapWidth;
	int bitmapHeight;
	int displayWidth;
	int displayHeight;
	int rotation;

	public final int getRotation() {
		// Java's % keeps the sign, so -90 stays -90 rather than becoming 270.
		return rotation % 360;
	}

	public RotatedBitmap(Bitmap bitmap, int rotation) {
		this.rotation = rotation % 360;
		setBitmap(bitmap);
	}

	/**
	 * Sets the bitmap and recomputes its rotated size.
	 */
	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		// A null bitmap leaves the previous sizes unchanged.
		if (this.bitmap != null) {
			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();
			computeRotatedBounds();
		}
	}

	final void computeRotatedBounds() {
		Matrix m = new Matrix();
		// Integer halving: a 101-pixel-wide bitmap is shifted by -50.
		m.preTranslate(-bitmapWidth / 2, -bitmapHeight / 2);
		m.postRotate(rotation);
		m.postTranslate(bitmapWidth / 2, bitmapWidth / 2);
		RectF b = new RectF(0, 0, bitmapWidth, bitmapHeight);
		m.mapRect(b);
		// The mapped bounding box swaps sides at 90 degrees: 400 x 300 gives 300 x 400.
		displayWidth = (int) b.width();
		displayHeight = (int) b.height();
	}
}
