/*
 * Maps a row position to an asset path and asks the shared ImageLoader for it, with a flag that
 * refuses requests after shutdown.
 */
package guide.knots;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Loads the dashboard rows' thumbnails lazily through the application's {@code ImageLoader}.
 */
public final class ThumbnailLoader {
	private final AssetSource source;
	private final ImageLoader loader;
	private boolean shutDown = false;

	public ThumbnailLoader(AssetSource source, Context context) {
		this.source = source;
		this.loader = ImageLoader.getInstance(context);
	}

	/**
	 * Returns the row's thumbnail if it is cached; otherwise null, and the target gets it later.
	 * After {@code shutdown} nothing more is loaded.
	 */
	public final Drawable load(int position, ThumbnailTarget target) {
		if (shutDown) {
			return null;
		}
		return loader.load(source.getPath(position), target);
	}

	public final void shutdown() {
		// Only later calls to load are refused; the shared loader itself is not told.
		shutDown = true;
	}

	public final void updateResources(Resources resources) {
		// Changes the source this loader already holds instead of making a new one.
		source.resources = resources;
	}
}
