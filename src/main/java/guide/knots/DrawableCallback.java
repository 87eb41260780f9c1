/*
 * Receives a loaded image; the loader's delivery tasks call onLoaded with a BitmapDrawable.
 */
package guide.knots;

import android.graphics.drawable.BitmapDrawable;

public interface DrawableCallback {
    public void onLoaded(BitmapDrawable bmp);
}
