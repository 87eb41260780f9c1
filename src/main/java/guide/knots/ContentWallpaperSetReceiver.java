/*
 * Confirms a wallpaper set from the photo viewer. Gallery74596_Content registers this receiver for
 * wallpaper-change broadcasts; it reads the viewer's wallpaperRequested flag and, if the flag is
 * set, shows a toast and clears it through onWallpaperSet.
 */
package guide.knots;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Shows the success toast only if the photo viewer flagged a wallpaper request.
 */
final class ContentWallpaperSetReceiver extends BroadcastReceiver {
	final Gallery74596_Content content;

	ContentWallpaperSetReceiver(Gallery74596_Content content) {
		this.content = content;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The broadcast comes for any wallpaper change, including ones made elsewhere, so the flag
		// keeps those from showing the toast.
		if (content.wallpaperRequested) {
			Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
			// Clearing the flag makes one request show one toast.
			content.onWallpaperSet();
		}
	}
}
