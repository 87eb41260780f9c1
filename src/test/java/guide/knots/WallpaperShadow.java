/*
 * Replaces WallpaperManager.setStream under Robolectric so tests can read back the bytes most
 * recently set, held in a static field.
 */
package guide.knots;

import android.app.WallpaperManager;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for Robolectric's own WallpaperManager shadow, which fails to load on SDK 35
 * (it names a class of SDK 36). Keeps the bytes of the last wallpaper set.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
	/**
	 * Null until the first setStream call, and each call replaces it.
	 */
	static byte[] wallpaper;

	@Implementation
	protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which)
			throws IOException {
		wallpaper = readAll(data);
		// The crop hint, backup flag and which flags are ignored, and every call returns 1.
		return 1;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
