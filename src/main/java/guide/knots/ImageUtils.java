/*
 * Decodes an image stream into a bitmap scaled down by a power-of-two sample size. A bounds-only
 * pass reads the dimensions, then computeSampleSize picks the factor, then the stream is reset and
 * decoded in full. The optional static texture limits can lower the 1024 pixel cap.
 */
package guide.knots;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public final class ImageUtils {

    /**
     * Static limits, 0 until assigned; 0 or less means 1024 is used.
     */
    static int maxTextureWidth;
    static int maxTextureHeight;

    /**
     * Returns the smallest power of two that brings both sides within the limits. For example,
     * 3000 by 2000 with 1024 by 1024 doubles 1 to 2 to 4, giving 750 by 500. Zero or negative
     * bounds skip the loop and return 1.
     */
    static int computeSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        int height = options.outHeight;
        int width = options.outWidth;

        // Texture size limits below 1024 replace the requested maximum.
        int maxTexWidth = maxTextureWidth > 0 ? maxTextureWidth : 1024;
        int maxTexHeight = maxTextureHeight > 0 ? maxTextureHeight : 1024;
        if (1024 > maxTexWidth) {
            maxWidth = maxTexWidth;
        }
        if (1024 > maxTexHeight) {
            maxHeight = maxTexHeight;
        }

        int inSampleSize = 1;
        while (height / inSampleSize > maxHeight || width / inSampleSize > maxWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(InputStream is) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only fills outWidth and outHeight on options; no pixels are decoded in this pass.
        BitmapFactory.decodeStream(is, null, options);

		// Calculate inSampleSize
        options.inSampleSize = computeSampleSize(options, 1024, 1024);

		// Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

		// Reset the is because decoding the bounds of the image will consume the stream
		try {
			// Needs a stream that supports mark and reset; if reset throws, the warning is logged
			// and decoding still runs on the consumed stream.
			is.reset();
		} catch (IOException e) {
			Log.w("ImageUtils", "Attempt to reset image stream failed: " + e);
		}

        return BitmapFactory.decodeStream(is, null, options);
    }

}
