package guide.knots;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * A {@code Runnable} task for asynchronous loading of the images.
 * The task takes load requests from the queue of its {@code ImageLoader}
 * until the queue is empty. A request is delivered from the cache if the
 * image is already cached, otherwise the image is loaded from assets.
 */
final class BitmapLoadTask implements Runnable {
    /**
     * Gives access to the loader's queue, cache, handler and context reference.
     */
    final ImageLoader loader;
    
    /**
     * Creates a task attached to the loader which owns it.
     * @param loader an owner {@code ImageLoader} object
     */
    BitmapLoadTask(ImageLoader loader) {
        this.loader = loader;
    }
    
    /**
     * The body of the {@code BitmapLoadTask}.
     */
    @Override
    public final void run() {
        // Locks this task only, so one instance never drains the queue on two threads at once;
        // other task instances are not excluded.
        synchronized(this) {
            while (loader.queue.size() > 0) {
                LoadRequest request = loader.queue.remove(0); // FIFO
                // A null entry ends the whole drain, leaving any later requests queued.
                if (request == null) {
                    break; // loop termination
                }
                
                // see if the item is already in the cache, deliver if it is
                if (loader.cache.contains(request.url)) {
                    // Both checks are needed: contains stays true after the soft reference is
                    // cleared, and such an image is loaded again.
                    if (loader.cache.get(request.url) != null) {
                        // deliver cached item as a Drawable, using a Handler
                        loader.handler.post(new DeliverCachedTask(this, request));
                        continue;
                    }
                } // end of the `if the image is in the cache`
                
                Context context = null;
                if (loader.contextRef != null) {
                    context = loader.contextRef.get();
                }
                
                // Without a context reference or context the request is dropped with no callback.
                if (context != null) {
                    // An IOException drops only this request; the loop moves on to the next one.
                    try {
                        InputStream is = context.getResources().getAssets().open(request.url);
                        try {
                            final Bitmap bmp = ImageUtils.decodeSampledBitmap(is);
                            // A failed decode neither caches nor delivers anything.
                            if (bmp != null) {
                                // Cached before posting, so later requests for the same url are
                                // served from the cache.
                                loader.cache.put(request.url, bmp); // cache the bitmap
                                
                                BitmapDrawable result = new BitmapDrawable(context.getResources(), bmp);
                                
                                // deliver the loaded Drawable
                                loader.handler.post(new DeliverDrawableTask(this, request, result));
                            }
                        }
                        finally {
                            // Runs even when decoding throws.
                            is.close();
                        }
                    }
                    catch (IOException ioe) {
                    }
                }
            }
            return;
        }
    }
}
