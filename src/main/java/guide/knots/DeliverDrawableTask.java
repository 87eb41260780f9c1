package guide.knots;

import android.graphics.drawable.BitmapDrawable;

/**
 * A {@code Runnable} task which delivers a {@code Drawable} to a callback
 * object on the UI thread.
 */
final class DeliverDrawableTask implements Runnable {
    /**
     * Kept to reach the owning loader.
     */
    final BitmapLoadTask task;
    final LoadRequest request;
    final BitmapDrawable drawable;
    
    /**
     *
     * @param task the task which created this delivery task  (used to get the {@code ImageLoader})
     * @param request the load request which was successfully carried out
     * @param drawable the {@code Drawable} to deliver
     */
    DeliverDrawableTask(BitmapLoadTask task, LoadRequest request,
            BitmapDrawable drawable) {
        // Holds a drawable already built on the loading thread; run only hands it over.
        super();
        this.task = task;
        this.request = request;
        this.drawable = drawable;
    }
    
    /**
     * The body of the `DeliverDrawableTask`. Entire run of this task
     * will happen on the main (UI) thread.
     */
    @Override
    public final void run() {
        // A request may carry no callback; the image is then only cached.
        if (request.callback != null) {
            request.callback.onLoaded(drawable);
        }
    }
}
