/*
 * Looks up a dashboard row's thumbnail asset path by position, reading the string array afresh on
 * each call so that replaced resources take effect.
 */
package guide.knots;

import android.content.Context;
import android.content.res.Resources;

/**
 * Where the dashboard rows' thumbnails come from: one asset path a row, in a string array.
 */
final class AssetSource {
	/**
	 * Replaced by {@code ThumbnailLoader.updateResources} when the language changes.
	 */
	Resources resources;

	AssetSource(Context context) {
		resources = context.getResources();
	}

	final String getPath(int position) {
		// The position must lie within the array, else an ArrayIndexOutOfBoundsException is
		// thrown.
		return resources.getStringArray(R.array.activity_000_thumbnails)[position];
	}
}
