package guide.knots;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * A {@code BroadcastReceiver} which confirms to the user that the
 * wallpaper has been set and notifies the gallery via {@code onWallpaperSet()}.
 */
final class WallpaperSetReceiver extends BroadcastReceiver {
    final Gallery74596 gallery;
    
    WallpaperSetReceiver(Gallery74596 gallery) {
        this.gallery = gallery;
    }
    
    /**
     * Shows a toast and notifies the gallery, but only while the gallery
     * is waiting for the wallpaper to be set.
     * @param context a context the receiver runs in
     * @param intent the intent the receiver was started with
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts arriving while wallpaperSet is false show nothing and do not notify the
        // gallery.
        if (gallery.wallpaperSet) {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            gallery.onWallpaperSet();
        }
    }
}
