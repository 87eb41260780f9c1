/*
 * Serves asset images to callers. load answers from the ImageCache when it can; otherwise it
 * appends a LoadRequest to the shared queue and submits a BitmapLoadTask to a single-thread
 * executor, and the image later reaches the callback through the main-thread handler. The loader
 * is a lazily created singleton that holds the application context only weakly.
 */
package guide.knots;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from assets on a background thread, keeps them in a cache and delivers them to
 * {@code DrawableCallback}s on the main thread. There is one loader for the application.
 */
public final class ImageLoader {
    /**
     * Created by the first getInstance call and kept for the rest of the process.
     */
    static ImageLoader instance = null;

    /**
     * Pending {@code LoadRequest}s, taken first in, first out by {@code BitmapLoadTask}.
     */
    final List<LoadRequest> queue = Collections.synchronizedList(new ArrayList<LoadRequest>());
    /**
     * Keyed by asset path, as load's lookups show.
     */
    final ImageCache cache = new SoftImageCache();
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread, whichever
     * thread posts it.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final WeakReference<Context> contextRef;

    /**
     * One thread, so that only one {@code BitmapLoadTask} drains the queue at a time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ImageLoader(Context context) {
        // Only the application context is kept, and only weakly; the contexts passed to later
        // getInstance calls are ignored.
        contextRef = new WeakReference<>(context.getApplicationContext());
    }

    /**
     * Returns the application's loader, creating it on the first call.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        // The method is synchronized, so two first calls from different threads still make only
        // one loader.
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /**
     * Returns the image at the asset path at once if it is cached; otherwise queues its loading
     * and returns null, and the callback gets the image later.
     */
    public final BitmapDrawable load(String path, DrawableCallback callback) {
        if (cache.contains(path)) {
            Bitmap bmp = cache.get(path);
            Context context = contextRef.get();
            // A cached entry with no bitmap left, or a context already collected, falls through to
            // a fresh load.
            if (bmp != null && context != null) {
                return new BitmapDrawable(context.getResources(), bmp);
            }
        }
        queue.add(new LoadRequest(this, path, callback));
        // One task is submitted per request; with one thread the tasks run one after another, each
        // taking from the queue.
        executor.execute(new BitmapLoadTask(this));
        return null;
    }
}
