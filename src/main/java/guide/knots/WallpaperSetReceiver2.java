package guide.knots;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Shows the success toast only if the gallery flagged a wallpaper request.
 */
final class WallpaperSetReceiver2 extends BroadcastReceiver {
	final  Gallery74596_Content gallery;

	WallpaperSetReceiver2(Gallery74596_Content gallery) {
		this.gallery = gallery;
	}

	@Override
	public final void onReceive(Context anyContex, Intent anyIntent) {
		if (gallery.wallpaperRequested) {
			Toast.makeText(anyContex, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
			Gallery74596_Content.access$2700(gallery);
		}
	}
}
