package guide.knots;

/**
 * Used in the {@code ImageLoader} class to retain necessary
 * pieces of information about an asynchronous loading request:
 * a reference to the {@code ImageLoader} which initiated the
 * request, the string identifier of the image to be loaded and
 * a {@code DrawableCallback} object.
 */
final class LoadRequest {
    /**
     * Kept so the loader's queue, cache and handler can be reached from the request.
     */
    final ImageLoader loader;
    /**
     * Used both as the asset path that is opened and as the cache key.
     */
    final String url;
    /**
     * May be null; the delivery tasks then skip the callback.
     */
    final DrawableCallback callback;
    
    /**
     * Creates a load request.
     * @param loader an {@code ImageLoader} which initiated the request
     * @param url the identifier of the image to be loaded
     * @param callback a {@code DrawableCallback} used to deliver the loaded image
     */
    public LoadRequest(ImageLoader loader, String url, DrawableCallback callback) {
        this.loader = loader;
        this.url = url;
        this.callback = callback;
    }
}
