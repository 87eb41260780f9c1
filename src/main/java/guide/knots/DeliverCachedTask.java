package guide.knots;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A {@code Runnable} task which delivers a cached image to a callback.
 */
final class DeliverCachedTask implements Runnable {
    /**
     * Used in run to reach the loader's cache.
     */
    final BitmapLoadTask task;
    final LoadRequest request;
    
    /**
     *
     * @param task the task which created this delivery task(used to get the {@code ImageLoader})
     * @param request the load request which should be carried out
     */
    DeliverCachedTask(BitmapLoadTask task, LoadRequest request) {
        super();
        this.task = task;
        this.request = request;
    }
    
    /**
     * The body of the task. The image is taken from the cache
     * and delivered if it is still there.
     */
    @Override
    public final void run() {
        if (request.callback != null) {
            // Read again here because the soft reference may be cleared after the loading thread
            // checked it; then nothing is delivered.
            Bitmap bmp = task.loader.cache.get(request.url);
            if (bmp != null) {
                // Built without Resources, unlike the freshly loaded path.
                request.callback.onLoaded(new BitmapDrawable(bmp));
            }
        }
    }
}
